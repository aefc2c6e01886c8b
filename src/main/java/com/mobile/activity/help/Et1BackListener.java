/*
 * Click listener for a mobile_activity_gamepad_connection_x9et1 screen that finishes the activity
 * when the clicked view is its back button and ignores any other view.
 */
package com.mobile.activity.help;

import android.view.View;

class Et1BackListener implements View.OnClickListener
{
	final mobile_activity_gamepad_connection_x9et1 activity;
	
	Et1BackListener(mobile_activity_gamepad_connection_x9et1 activity)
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
