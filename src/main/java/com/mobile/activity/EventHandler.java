/*
 * Overrides no handleMessage, so messages sent here do nothing; only the activity reference is
 * kept.
 */
package com.mobile.activity;

import android.os.Handler;

/**
 * 驱动页的空 Handler（页面的公开字段，没有消息）。
 */
class EventHandler extends Handler {

	final mobile_activity_driver activity;

	EventHandler(mobile_activity_driver activity) {
		this.activity = activity;
	}
}
