/*
 * One listener for the scan-success page, matching the clicked view by identity against backButton
 * and helpOneButton. Clicks from any other view are ignored.
 */
package com.mobile.activity.help;

import android.view.View;

/**
 * 扫描成功页的点击：返回关闭本页，帮助按钮打开扫描帮助。
 */
class ScanOkClickListener implements View.OnClickListener
{
	final mobile_activity_x9_scan_ok activity;
	
	ScanOkClickListener(mobile_activity_x9_scan_ok activity)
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
		else if(v == activity.helpOneButton)
		{
			activity.openHelpOne();
		}
	}
}
