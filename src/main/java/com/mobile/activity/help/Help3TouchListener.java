/*
 * Hands every touch on its view to mobile_activity_help3.handleTouch, whose return value decides
 * whether the event is consumed.
 */
package com.mobile.activity.help;

import android.view.MotionEvent;
import android.view.View;

/**
 * 第三页的滑动翻页：交给页面判断。
 */
class Help3TouchListener implements View.OnTouchListener
{
	final mobile_activity_help3 activity;
	
	Help3TouchListener(mobile_activity_help3 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return activity.handleTouch(event);
	}
}
