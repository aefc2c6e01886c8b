/*
 * Routes clicks on a mobile_activity_help2 screen by comparing the clicked view with the
 * activity's fields. The back button and the last-hint button both call goPrevious, and the others
 * toggle the solution, call goNext or open feedback.
 */
package com.mobile.activity.help;

import android.view.View;

class HelpTwoClickListener implements View.OnClickListener
{
	final mobile_activity_help2 activity;
	
	HelpTwoClickListener(mobile_activity_help2 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Identity checks run in order, so a view is handled by the first field it matches, and an
		// unmatched view is ignored.
		if(v == activity.backButton)
		{
			activity.goPrevious();
		}
		else if(v == activity.solutionLayout)
		{
			activity.toggleSolution();
		}
		else if(v == activity.lastHintButton)
		{
			activity.goPrevious();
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
