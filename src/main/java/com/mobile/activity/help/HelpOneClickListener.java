/*
 * Routes clicks on a mobile_activity_help1 screen by comparing the clicked view with the
 * activity's fields: back goes back, the solution layout toggles, next hint advances and feedback
 * opens feedback. A view matching none of these does nothing.
 */
package com.mobile.activity.help;

import android.view.View;

class HelpOneClickListener implements View.OnClickListener
{
	final mobile_activity_help1 activity;
	
	HelpOneClickListener(mobile_activity_help1 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == activity.backButton)
		{
			activity.goBack();
		}
		else if(v == activity.solutionLayout)
		{
			activity.toggleSolution();
		}
		else if(v == activity.nextHintButton)
		{
			activity.goNext();
		}
		else if(v == activity.feedbackButton)
		{
			activity.openFeedback();
		}
	}
}
