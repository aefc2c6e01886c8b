/*
 * Copies AppState.noticeText into the driver page's hint and makes it visible; it writes views, so
 * it must run on the main thread.
 */
package com.mobile.activity;

import android.view.View;

import com.game.motionelf.state.AppState;

/**
 * 显示提示文字（AppState.noticeText）。
 */
class DeviceStateTask implements Runnable {

	final mobile_activity_driver activity;

	DeviceStateTask(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.driverHintText.setText(AppState.noticeText);
		activity.driverHintText.setVisibility(View.VISIBLE);
	}
}
