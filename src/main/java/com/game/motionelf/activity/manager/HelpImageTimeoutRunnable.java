/*
 * Finishes the ActivityHelpImage it was built with whenever it runs.
 */
package com.game.motionelf.activity.manager;

/**
 * 显示时间（period）到了，关闭帮助图。
 */
class HelpImageTimeoutRunnable implements Runnable {

	final ActivityHelpImage activity;

	HelpImageTimeoutRunnable(ActivityHelpImage activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
