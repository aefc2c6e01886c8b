/*
 * The test receiver is registered in onCreate and can be removed in two ways. stopTesting
 * unregisters it and nulls the field, and onDestroy only calls stopTesting while the field is
 * still set. Either way the receiver is unregistered exactly once, whether the test stopped first
 * or the page closed first.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 按键映射测试：本页在前台时按键映射服务发来 keymapping_test_event，显示映射出的触点和蓝牙帧，直到 stop_testing。
 */
public class mobile_activity_keymapping extends ActivityBase {

	TextView keyEventText = null;
	TextView bleFrameText = null;
	TextView testStateText = null;
	/**
	 * Created with the page so it exists when onCreate registers it; null once it has been
	 * unregistered.
	 */
	BroadcastReceiver testReceiver = new KeymappingTestReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_keymapping);
		keyEventText = (TextView) findViewById(R.id.tv_key_event);
		bleFrameText = (TextView) findViewById(R.id.tv_ble_frame);
		testStateText = (TextView) findViewById(R.id.tv_test_state);
		registerReceiver(testReceiver, new IntentFilter("keymapping_test_event"));
	}

	/** 测试结束：不再接收。 */
	void stopTesting() {
		unregisterReceiver(testReceiver);
		// Clearing the field keeps onDestroy from unregistering again, which would throw for a
		// receiver that is no longer registered.
		testReceiver = null;
		testStateText.setText(R.string.km_test_stopped);
	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (testReceiver != null) {
			stopTesting();
		}
	}
}
