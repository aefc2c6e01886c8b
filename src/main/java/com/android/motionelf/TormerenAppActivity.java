/*
 * Starts FloatingWindow only when the activeEngine extra is the string "true"; in every case the
 * activity finishes in onCreate without setting a layout.
 */
package com.android.motionelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 激活按键映射：驱动页以 activeEngine=true 打开它。它启动按键映射服务（服务重新连驱动、发出状态）后关闭。
 */
public class TormerenAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("true".equals(getIntent().getStringExtra("activeEngine"))) {
			startService(new Intent(this, FloatingWindow.class));
		}
		finish();
	}
}
