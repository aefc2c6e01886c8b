/*
 * Creates the service's BleHelper around bleHandler; until this runs bleHelper stays null, which
 * the receivers and handlers that use it check for.
 */
package com.android.motionelf;

import com.android.ble.BleHelper;

/**
 * 开始蓝牙连接：扫描结果交给服务的 bleHandler。
 */
class BleStartTask implements Runnable {

	final FloatingWindow service;

	BleStartTask(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.bleHelper = new BleHelper(service.bleHandler);
	}
}
