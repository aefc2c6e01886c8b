/*
 * Turns a tap on the splash image into an immediate jump followed by opening the image's link.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * 点击启动图：立即进入主页，并在其上打开图片的链接。
 */
class RemoteImageLogoClickListener implements View.OnClickListener {

	final ActivityLoadImageRemote activity;

	RemoteImageLogoClickListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancel the timed jump before running it by hand, and run it before openLink so the link
		// starts after the main screen.
		activity.handler.removeCallbacks(activity.jumpRunnable);
		activity.jumpRunnable.run();
		activity.openLink();
	}
}
