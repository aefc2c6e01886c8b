/*
 * Turns the skip button into an immediate jump by removing the queued runnable and calling it
 * directly.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * 跳过：取消等待，立即进入主页。
 */
class RemoteImageSkipListener implements View.OnClickListener {

	final ActivityLoadImageRemote activity;

	RemoteImageSkipListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without the removal, the queued copy would still fire later, and only its isFinishing
		// check would stop it.
		activity.handler.removeCallbacks(activity.jumpRunnable);
		activity.jumpRunnable.run();
	}
}
