/*
 * One listener serves the page's three buttons, told apart by identity against the activity's
 * fields. Back closes the page, ok and fail show their results, and a click from any other view
 * does nothing.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * 扫描帮助页的点击：返回关闭，成功 / 失败显示对应的结果。
 */
class ScanHelp2ClickListener implements View.OnClickListener
{
	final mobile_activity_x9_scan_help_2 activity;
	
	ScanHelp2ClickListener(mobile_activity_x9_scan_help_2 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == activity.backButton)
		{
			activity.closeScreen();
		}
		else if(v == activity.okButton)
		{
			activity.showOkResult();
		}
		else if(v == activity.failButton)
		{
			activity.showFailResult();
		}
	}
}
