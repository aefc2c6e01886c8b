/*
 * windowManager stays null until init is called, so init must run before any code uses it.
 * overlayParams builds a fresh LayoutParams on every call.
 */
package com.tormeren.common;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 悬浮窗共用的 WindowManager 和窗口参数。
 */
public class WindowHelper {

	public static WindowManager windowManager = null;

	public static void init(WindowManager manager) {
		windowManager = manager;
	}

	/** 悬浮窗参数：与悬浮提示相同的窗口类型，不抢焦点；touchable 为 false 时点击穿透。 */
	public static LayoutParams overlayParams(int width, int height, int gravity, boolean touchable) {
		LayoutParams params = new LayoutParams();
		params.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? LayoutParams.TYPE_PHONE : LayoutParams.TYPE_TOAST;
		// NOT_FOCUSABLE leaves key input to what lies below, NOT_TOUCH_MODAL passes outside
		// touches on, and LAYOUT_IN_SCREEN places the window against the whole screen.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		if (!touchable) {
			params.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		params.gravity = gravity;
		params.width = width;
		params.height = height;
		// A transparent format lets the pixels the view does not paint show through.
		params.format = PixelFormat.TRANSPARENT;
		return params;
	}
}
