/*
 * Dispatches each broadcast by its action extra to the service; a missing or unknown action is
 * ignored.
 */
package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * tormeren_floating_service_event：fw_request_change 把当前状态告诉新的悬浮窗服务；selfdefine_updateframe 重新载入映射；
 * ble_scan_event / ble_scan_cancel_event 开始和停止蓝牙扫描，并发出状态（scanBlocked）。
 */
class ScreenReceiver extends BroadcastReceiver {

	final FloatingWindow service;

	ScreenReceiver(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		if ("fw_request_change".equals(action)) {
			service.startDriverService();
			service.sendUpdateFloating();
		} else if ("selfdefine_updateframe".equals(action)) {
			service.applyLaunchState(ServiceState.currentPackage, true);
			service.refreshMappings();
		} else if ("ble_scan_event".equals(action)) {
			if (service.bleHelper != null) {
				service.bleHelper.startScan();
			}
			// Restarting the time-out gives each repeated scan request a full SCAN_MILLIS window;
			// driverHandler message 1 then broadcasts the new scanBlocked state.
			service.timerHandler.removeMessages(0);
			service.timerHandler.sendEmptyMessageDelayed(0, TimerHandler.SCAN_MILLIS);
			service.driverHandler.sendEmptyMessage(1);
		} else if ("ble_scan_cancel_event".equals(action)) {
			// Removing the time-out first means no "not found" result is posted for a cancelled
			// scan.
			service.timerHandler.removeMessages(0);
			if (service.bleHelper != null) {
				service.bleHelper.stopScan();
			}
			service.driverHandler.sendEmptyMessage(1);
		}
	}
}
