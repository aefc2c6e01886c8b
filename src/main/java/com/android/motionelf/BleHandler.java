/*
 * Turns a scan result into three steps: it cancels the pending scan time-out (timerHandler message
 * 0), asks pollHandler for an immediate link check, then forwards arg1 to driverHandler as message
 * 2.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 蓝牙连接的消息：0 为一次扫描的结果（arg1：0 没找到，1 连上，2 找到但连不上）。马上查一次连接，再把结果发给驱动页。
 */
class BleHandler extends Handler {

	final FloatingWindow service;

	BleHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.timerHandler.removeMessages(0);
		service.pollHandler.sendEmptyMessage(0);
		service.driverHandler.obtainMessage(2, msg.arg1, 0).sendToTarget();
	}
}
