/*
 * Finishes its activity only when the clicked view is that activity's backButton field. Any other
 * view that uses this listener does nothing.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * 小米手机说明页的返回：关闭本页。
 */
class XiaomiInstructionClickListener implements View.OnClickListener
{
	final mobile_activity_xiaomi_instruction activity;
	
	XiaomiInstructionClickListener(mobile_activity_xiaomi_instruction activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == activity.backButton)
		{
			activity.finish();
		}
	}
}
