/*
 * Each service event is copied field by field into the static DriverState, and the activity is
 * then asked to redraw from it. Missing extras fall back to 0, except deviceType, which falls back
 * to -1. The activity and its drawing tasks share DriverState, so every write happens before any
 * refresh call.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.driver.state.DriverState;

/**
 * 按键映射服务的 tormeren_gamepad_service_event：把驱动和手柄状态记入 DriverState 并刷新页面；
 * 每个新的驱动版本查一次版本过低，扫描结果（ble_scan_result）交给 onScanFinished。
 */
class ServiceEventReceiver extends BroadcastReceiver {

	final mobile_activity_driver activity;
	/** 本页查过版本过低的驱动版本。 */
	int checkedVersion = 0;

	ServiceEventReceiver(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int version = intent.getIntExtra("driverVersion", 0);
		DriverState.driverVersion = version;
		DriverState.connectState = intent.getIntExtra("connectState", 0);
		DriverState.deviceCount = intent.getIntExtra("deviceCount", 0);
		DriverState.deviceType = intent.getIntExtra("deviceType", -1);
		DriverState.bleState = intent.getIntExtra("bleState", 0);
		DriverState.bleMode = intent.getIntExtra("bleMode", 0);
		DriverState.keyReady = intent.getIntExtra("keyReady", 0);
		DriverState.scanBlocked = intent.getIntExtra("scanBlocked", 0);

		// Refresh is requested only after every DriverState field is written, since the redraw
		// reads them.
		activity.refreshHandler.sendEmptyMessage(0);
		activity.refreshDeviceState();
		// checkedVersion starts at 0, so an event without driverVersion triggers nothing at first.
		// Example: versions 5, 5, 6 in turn call showVersionLowDialog twice, for 5 and for 6.
		if (version != checkedVersion) {
			checkedVersion = version;
			activity.showVersionLowDialog();
		}
		// action may be absent; calling equals on the literal keeps a null extra from throwing and
		// counts it as no scan result.
		if ("ble_scan_result".equals(intent.getStringExtra("action"))) {
			activity.onScanFinished(intent.getIntExtra("result", 0));
		}
	}
}
