/*
 * A static page that only inflates mobile_layout_activity_active_1. onClickBack is public and
 * takes a View, the signature Android needs for a layout onClick handler, and it finishes the
 * page.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 电脑激活帮助页（小优激活、云激活的同类页）：用电脑激活按键映射驱动的步骤，返回关闭。
 */
public class mobile_activity_active_help_computer extends ActivityBase
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_activity_active_1);
	}
	
	public void onClickBack(View v)
	{
		finish();
	}
}
