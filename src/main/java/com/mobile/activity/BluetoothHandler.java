/*
 * Holds its driver activity but overrides nothing, so every message sent here is dropped.
 */
package com.mobile.activity;

import android.os.Handler;

/**
 * 驱动页的空 Handler（页面的公开字段，没有消息）。
 */
class BluetoothHandler extends Handler {

	final mobile_activity_driver activity;

	BluetoothHandler(mobile_activity_driver activity) {
		this.activity = activity;
	}
}
