/*
 * Keeps the info page's tabs in step with its ViewPager. During a swipe the underline follows the
 * fractional page position. On selection it snaps to the page, all labels are reset, the chosen
 * one is colored, and the fragment's current index is stored.
 */
package com.tormeren.home.fragment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.motionelf.R;

/**
 * 资讯页翻页时移动标签下划线，并高亮当前页的标签。
 */
class InfoPageChangeListener implements ViewPager.OnPageChangeListener {

	final InfoFragment fragment;

	InfoPageChangeListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	/** 下划线左边距：屏宽的 1/4 乘以页位置（含滑动中的小数部分）。 */
	private void moveTabLine(float position) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragment.mTabLineIv.getLayoutParams();
		// For example, halfway from page 1 to page 2 on a 1080 px screen, the margin is 1.5 * 1080
		// / 4 = 405 px.
		lp.leftMargin = (int) (position * fragment.screenWidth / 4);
		fragment.mTabLineIv.setLayoutParams(lp);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		moveTabLine(position + offset);
	}

	@Override
	public void onPageSelected(int position) {
		moveTabLine(position);
		fragment.resetTextView();
		TextView[] labels = { fragment.mTabNewTv, fragment.mTabActivityTv, fragment.mTabStrategyTv,
				fragment.mTabEntertainmentTv };
		// The label array must follow the page order, and the position must be 0 to 3, or the
		// lookup throws.
		labels[position].setTextColor(fragment.context.getResources().getColor(R.color.info_title_bg));
		fragment.currentIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
