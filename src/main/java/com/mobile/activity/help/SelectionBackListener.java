/*
 * Click listener for a mobile_activity_gamepad_selection screen that finishes the activity when
 * the clicked view is its back button and ignores any other view.
 */
package com.mobile.activity.help;

import android.view.View;

class SelectionBackListener implements View.OnClickListener
{
	final mobile_activity_gamepad_selection activity;
	
	SelectionBackListener( mobile_activity_gamepad_selection activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if( activity.backButton == v )
		{
			activity.finish();
		}
	}
}
