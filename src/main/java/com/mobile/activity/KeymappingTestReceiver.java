/*
 * Updates the key-mapping test page from broadcasts, switching on the action extra and writing the
 * activity's text views directly; an unknown or missing action changes nothing.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.game.motionelf.R;

/**
 * keymapping_test_event：km_key_event（extra 触点数，extra1 发送时间 ms）、km_ble_frame（extra 帧号）、stop_testing。
 */
class KeymappingTestReceiver extends BroadcastReceiver {

	final mobile_activity_keymapping activity;

	KeymappingTestReceiver(mobile_activity_keymapping activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		int extra = intent.getIntExtra("extra", 0);
		if ("km_key_event".equals(action)) {
			// Receive time minus the sender's timestamp, e.g. sent at 1000 and received at 1045
			// gives 45 ms; a missing extra1 reads as 0.
			long delay = System.currentTimeMillis() - intent.getLongExtra("extra1", 0);
			// An extra of 0 or less, including a missing one, shows the unmapped text.
			activity.keyEventText.setText(extra > 0 ? activity.getString(R.string.km_key_event, extra, delay)
					: activity.getString(R.string.km_key_unmapped));
		} else if ("km_ble_frame".equals(action)) {
			activity.bleFrameText.setText(activity.getString(R.string.km_ble_frame, extra));
		} else if ("stop_testing".equals(action)) {
			activity.stopTesting();
		}
	}
}
