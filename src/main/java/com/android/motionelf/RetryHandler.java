/*
 * Counts driver connection attempts between a fresh start and a result.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 连驱动：0 为服务每次启动时从头试，1 为再试。驱动没在运行时每秒再试，最多 retryLimit 次；有了结果后查 root。
 */
class RetryHandler extends Handler {

	final FloatingWindow service;
	int tries = 0;

	RetryHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			tries = 0;
			removeMessages(1);
		}
		// Example with retryLimit 3: message 0 makes try 1 and two retries make tries 2 and 3. The
		// third try gives up and sets driverVersion to -1. A driver found on any try ends the loop
		// at once.
		if (KeyMapping.driverVersion > 0 || ++tries >= service.retryLimit) {
			ServiceState.driverVersion = KeyMapping.driverVersion > 0 ? KeyMapping.driverVersion : -1;
			service.rootHandler.sendEmptyMessage(0);
		} else {
			sendEmptyMessageDelayed(1, 1000);
		}
	}
}
