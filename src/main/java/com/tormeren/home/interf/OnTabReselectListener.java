package com.tormeren.home.interf;

/**
 * 底部标签页被再次点击时通知其页面。
 */
public interface OnTabReselectListener {

	void onTabReselect();
}
