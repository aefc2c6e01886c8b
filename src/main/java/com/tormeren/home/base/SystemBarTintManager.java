/*
 * Colors the status bar area for a window that draws under a translucent status bar. The
 * constructor adds a hidden strip, as tall as the status bar, to the top of the decor view and
 * pads the content down by the same height. The two setters then only show, hide or color that
 * strip, so they can be called in any order afterwards.
 */
package com.tormeren.home.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的着色：在窗口顶部放一条与状态栏等高的色条，内容从色条下方开始。
 */
public class SystemBarTintManager {

	private final View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// When the platform dimension can't be found, the height is 0, which leaves the strip
		// empty and the content unpadded.
		int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
		statusBarTintView = new View(activity);
		statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		// The strip starts hidden, so no color shows until setStatusBarTintEnabled(true), but the
		// content padding applies either way.
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
		// The window draws under the translucent bar, so the content starts below it.
		activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		statusBarTintView.setBackgroundColor(color);
	}
}
