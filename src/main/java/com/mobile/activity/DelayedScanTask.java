/*
 * Holds the activity so the delayed run can call retryBleScan on it.
 */
package com.mobile.activity;

/**
 * 以 scan=true 打开时，一秒后开始扫描蓝牙手柄。
 */
class DelayedScanTask implements Runnable {

	final mobile_activity_driver activity;

	DelayedScanTask(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.retryBleScan();
	}
}
