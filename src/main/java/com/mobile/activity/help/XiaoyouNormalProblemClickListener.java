/*
 * Finishes its activity only when the clicked view is that activity's backButton field. Other
 * views sharing this listener get no action.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * 常见问题页的返回：关闭本页。
 */
class XiaoyouNormalProblemClickListener implements View.OnClickListener
{
	final mobile_activity_xiaoyou_normal_problem activity;
	
	XiaoyouNormalProblemClickListener(mobile_activity_xiaoyou_normal_problem activity)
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
