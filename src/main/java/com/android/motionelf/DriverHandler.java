/*
 * Builds and broadcasts the gamepad status event from the static state in X9Status and
 * ServiceState. Message 0 first refreshes X9Status.driver and restarts the driver service. Every
 * message then mirrors the link into DriverState and AppConfig and sends one
 * tormeren_gamepad_service_event broadcast. Only message 2 uses arg1, as the scan result.
 */
package com.android.motionelf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.ble.BleHelper;
import com.driver.state.DriverState;
import com.velverex.AppConfig;

/**
 * 驱动和手柄状态。0：驱动有了结果，更新 X9Status.driver 并告诉悬浮窗服务（类型 2），再发状态；
 * 1：向驱动页发手柄状态（tormeren_gamepad_service_event，action gamepad_state）；
 * 2：发蓝牙扫描结果（action ble_scan_result，result 为 arg1）。
 */
class DriverHandler extends Handler {

	final FloatingWindow service;

	DriverHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// A running driver (version above 0) reports the saved mapping mode; 0 (still
			// connecting) or -1 (unreachable) reports 0.
			X9Status.driver = ServiceState.driverVersion > 0 ? ServiceState.savedMode : 0;
			service.startDriverService();
		}
		BleHelper ble = service.bleHelper;
		// The guide pages read the link while no driver screen is open to receive the event.
		DriverState.connectState = X9Status.connected ? 1 : 0;
		DriverState.deviceCount = X9Status.count;
		DriverState.deviceType = X9Status.type;
		// Holds only for a connected Bluetooth pad (type 1); a 2.4G pad (type 0) leaves it false.
		AppConfig.x9etConnected = X9Status.connected && X9Status.type == 1;
		Intent intent = new Intent("tormeren_gamepad_service_event");
		intent.putExtra("action", msg.what == 2 ? "ble_scan_result" : "gamepad_state");
		if (msg.what == 2) {
			// 0 no pad found, 1 found and connected, 2 found but it refused the connection.
			intent.putExtra("result", msg.arg1);
		}
		intent.putExtra("driverVersion", ServiceState.driverVersion);
		intent.putExtra("connectState", X9Status.connected ? 1 : 0);
		intent.putExtra("deviceCount", X9Status.count);
		intent.putExtra("deviceType", X9Status.type);
		intent.putExtra("bleState", X9Status.type == 1 ? 1 : 0);
		intent.putExtra("bleMode", X9Status.extCommand);
		// The pad's keys can be mapped: a pad is connected and the driver runs or the BLE layer is up.
		intent.putExtra("keyReady", X9Status.connected
				&& (ServiceState.driverVersion > 0 || service.floatingLayer != null) ? 1 : 0);
		// Reflects whether BleHelper is scanning at this moment; before BleStartTask sets
		// bleHelper it is always 0.
		intent.putExtra("scanBlocked", ble != null && ble.isScanning() ? 1 : 0);
		service.sendBroadcast(intent);
	}
}
