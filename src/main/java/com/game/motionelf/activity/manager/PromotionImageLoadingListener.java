/*
 * Closes the promotion page when its background image fails to load; success and cancel keep the
 * empty default callbacks of SimpleImageLoadingListener.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 推广图加载失败时关闭推广（result 0）。
 */
class PromotionImageLoadingListener extends SimpleImageLoadingListener {

	final ActivityStartGamePromotion activity;

	PromotionImageLoadingListener(ActivityStartGamePromotion activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Passes the loader's view, while PromotionHandler passes null, so onClickClose is reached
		// with either.
		activity.onClickClose(view);
	}
}
