/*
 * A static page that only inflates its layout. onClickBack has the public View-taking signature
 * that layout onClick attributes need, and it simply finishes the page.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 蓝牙手柄扫描失败页（扫描成功页的对应页）：没找到手柄时的说明，返回关闭。
 */
public class mobile_activity_x9_scan_fail extends ActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_fail);
	}
	
	public void onClickBack(View v)
	{
		finish();
	}
}
