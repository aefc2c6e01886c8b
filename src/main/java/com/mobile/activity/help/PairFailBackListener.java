/*
 * Click listener for a mobile_activity_gamepad_pair_fail screen that finishes the activity only
 * when its back button is the clicked view.
 */
package com.mobile.activity.help;

import android.view.View;

class PairFailBackListener implements View.OnClickListener
{
	final mobile_activity_gamepad_pair_fail activity;
	
	PairFailBackListener(mobile_activity_gamepad_pair_fail activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(activity.backButton == v)
		{
			activity.finish();
		}
	}
}
