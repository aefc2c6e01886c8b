/*
 * Receives DeviceReporter's reply: on 0 it clears the pending flag in DevicePrefs, and on 1 the
 * flag is left as it was.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.tormeren.device.prefs.DevicePrefs;

/**
 * 设备信息上报的结果：what 0 为成功，以后不再上报。
 */
class MainHandler extends Handler {

	final mobile_activity_driver activity;

	MainHandler(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			DevicePrefs.setDeviceInfoPending(activity, false);
		}
	}
}
