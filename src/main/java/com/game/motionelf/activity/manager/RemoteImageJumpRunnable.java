/*
 * Leaves the splash-image screen for the main screen; the skip, logo-click and timed paths all run
 * this same runnable.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;

import com.game.motionelf.activity.ActivityMotionelf;

/**
 * 启动图结束：进入主页并关闭启动图。启动图已在关闭（已跳过，或按了返回）时不再跳，所以只跳一次。
 */
class RemoteImageJumpRunnable implements Runnable {

	final ActivityLoadImageRemote activity;

	RemoteImageJumpRunnable(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both schedulers may post this runnable, and Back leaves it posted.
		if (activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(activity, ActivityMotionelf.class);
		// With CLEAR_TOP and SINGLE_TOP, a main screen already in the task is reused instead of a
		// second one being stacked above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		// Finishing here is what makes the isFinishing check stop any copy that is still posted.
		activity.finish();
	}
}
