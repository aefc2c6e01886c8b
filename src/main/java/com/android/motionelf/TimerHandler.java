/*
 * On time-out it stops any running scan and posts result 0 to bleHandler, so a time-out takes the
 * same path as a real "not found" result.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 蓝牙扫描的时限：到时还没有结果就停下，结果为没找到。
 */
class TimerHandler extends Handler {

	/** 和扫描页的倒计时一样长。 */
	static final int SCAN_MILLIS = 40000;

	final FloatingWindow service;

	TimerHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (service.bleHelper != null) {
			service.bleHelper.stopScan();
		}
		service.bleHandler.obtainMessage(0, 0, 0).sendToTarget();
	}
}
