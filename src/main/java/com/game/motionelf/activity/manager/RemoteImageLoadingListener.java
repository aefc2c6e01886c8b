/*
 * Reacts to the outcome of the splash image load: success reveals the hint and the skip button,
 * which stay hidden while no image is shown; failure asks the activity for the shorter jump
 * schedule.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 启动图加载结果：成功时显示提示和跳过按钮，失败时提前进入主页。
 */
class RemoteImageLoadingListener extends SimpleImageLoadingListener {

	final ActivityLoadImageRemote activity;

	RemoteImageLoadingListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.hintText.setVisibility(View.VISIBLE);
		activity.skipButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The quick schedule can post jumpRunnable next to the normal timer; the runnable's own
		// isFinishing check keeps the jump single.
		activity.scheduleQuickJump();
	}
}
