/*
 * Owns one overlay view centred on the screen. create adds it to the window manager, show and hide
 * only toggle its visibility and do nothing before create, and release removes it and clears the
 * field so create can run again.
 */
package com.game.motionelf.floating;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.game.motionelf.R;
import com.tormeren.common.WindowHelper;

/**
 * 屏幕中心点：游戏中在屏幕正中显示一个不接收点击的小点。
 */
public class CenterPointWindow {

	FloatingWindow window;
	View pointView = null;

	public CenterPointWindow(FloatingWindow window) {
		this.window = window;
	}

	public void create() {
		pointView = View.inflate(window, R.layout.service_center_point, null);
		// create must be paired with release: the field holds only the latest view, so a second
		// create without release leaves the first view attached.
		WindowHelper.windowManager.addView(pointView, WindowHelper.overlayParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER, false));
	}

	public void show() {
		if (pointView != null) {
			pointView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (pointView != null) {
			pointView.setVisibility(View.GONE);
		}
	}

	public void release() {
		if (pointView != null) {
			WindowHelper.windowManager.removeView(pointView);
			pointView = null;
		}
	}
}
