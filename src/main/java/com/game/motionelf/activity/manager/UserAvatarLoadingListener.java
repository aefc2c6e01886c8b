/*
 * Puts a loaded avatar bitmap into the user page's iv_avatar view.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.game.motionelf.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 用户头像加载完成：把图放进头像框 iv_avatar。
 */
class UserAvatarLoadingListener extends SimpleImageLoadingListener {

	final ActivityUser activity;

	UserAvatarLoadingListener(ActivityUser activity) {
		this.activity = activity;
	}

	/**
	 * The bitmap goes to the view looked up by id, not to the view argument from the loader, so it
	 * always lands in iv_avatar.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) activity.findViewById(R.id.iv_avatar)).setImageBitmap(loadedImage);
	}
}
