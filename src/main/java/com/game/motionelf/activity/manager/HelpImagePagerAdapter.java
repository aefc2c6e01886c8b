/*
 * Serves pages from a fixed array of ImageViews built by the caller, attaching a view on
 * instantiate and detaching it on destroy.
 */
package com.game.motionelf.activity.manager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 设备帮助图的分页：每页一个 ImageView。
 */
class HelpImagePagerAdapter extends PagerAdapter {

	final ActivityHelpImageDevices activity;
	final ImageView[] imageViews;

	HelpImagePagerAdapter(ActivityHelpImageDevices activity, ImageView[] imageViews) {
		this.activity = activity;
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(imageViews[position]);
		// Returning the view itself as the page key lets isViewFromObject compare by identity.
		return imageViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Each ImageView is reused when its page comes back, and a view must be removed from its
		// parent before it can be added again.
		container.removeView(imageViews[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
