/*
 * Hands every touch event from the views it is attached to over to
 * mobile_activity_help2.handleTouch, whose return value decides whether the event counts as
 * consumed.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

class HelpTwoTouchListener implements View.OnTouchListener
{
	final mobile_activity_help2 activity;
	
	HelpTwoTouchListener(mobile_activity_help2 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return activity.handleTouch(event);
	}
}
