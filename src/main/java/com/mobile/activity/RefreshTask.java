/*
 * Posts an empty message with what 0 to the activity's refreshHandler, so the refresh runs later
 * on that handler's turn.
 */
package com.mobile.activity;

/**
 * 延后一次刷新。
 */
class RefreshTask implements Runnable {

	final mobile_activity_driver activity;

	RefreshTask(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
