/*
 * Finishes its activity only when the clicked view is that activity's backButton field. Clicks
 * from other views using this listener are ignored.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * 小优说明页的返回：关闭本页。
 */
class XiaoyouInstructionClickListener implements View.OnClickListener
{
	final mobile_activity_xiaoyou_instruction activity;
	
	XiaoyouInstructionClickListener(mobile_activity_xiaoyou_instruction activity)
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
