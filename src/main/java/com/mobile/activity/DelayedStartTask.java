/*
 * Holds the driver activity so the delayed run can open its help dialog.
 */
package com.mobile.activity;

/**
 * AppState.showOnStart 时，打开一秒后显示激活帮助。
 */
class DelayedStartTask implements Runnable {

	final mobile_activity_driver activity;

	DelayedStartTask(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openDialogHelp();
	}
}
