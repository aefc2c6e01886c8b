/*
 * Drives the scan page's countdown text from the messages that ScanBluetoothRunnable sends, and
 * closes the page once the count reaches zero.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;

/**
 * 扫描页的倒计时：0 显示起始秒数，1 减一秒；到 0 时以 result 0 关闭（扫描的结果由按键映射服务给出）。
 */
class ScanBluetoothHandler extends Handler {

	final ActivityScanBluetooth activity;

	ScanBluetoothHandler(ActivityScanBluetooth activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ticks still queued after finished is set are ignored.
		if (activity.finished) {
			return;
		}
		if (msg.what == 1) {
			activity.countDown--;
		}
		activity.countDownText.setText(String.valueOf(activity.countDown));
		// Example: starting at 3, the third message with what 1 shows 0 and closes the page; the
		// <= test also closes at once for a start value of 0 or below.
		if (activity.countDown <= 0) {
			activity.finishWithResult(0);
			activity.finish();
		}
	}
}
