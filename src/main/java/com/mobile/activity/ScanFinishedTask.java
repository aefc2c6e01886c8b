/*
 * Carries one scan result code to the activity and, when run, picks a page or dialog for it. Any
 * code other than 1 or 2 takes the scan-failed branch.
 */
package com.mobile.activity;

import com.driver.state.DriverState;

/**
 * 蓝牙扫描的结果：1 连上（扫描成功页；连接已断开时提示未连接），2 找到但连不上（连接失败对话框），0 没找到（扫描失败页）。
 */
class ScanFinishedTask implements Runnable {

	final mobile_activity_driver activity;
	final int result;

	ScanFinishedTask(mobile_activity_driver activity, int result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		if (result == 1) {
			// bleState is read when the task runs, not when it was made. A link lost in between
			// shows the not-connected dialog.
			if (DriverState.bleState == 1) {
				activity.openScanSuccess();
			} else {
				activity.showBleNotConnectedDialog();
			}
		} else if (result == 2) {
			activity.showBleConnectError();
		} else {
			activity.openScanFail();
		}
	}
}
