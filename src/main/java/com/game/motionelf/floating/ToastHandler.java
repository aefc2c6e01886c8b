/*
 * Clears the window's hintWindow reference on what 0 so the next hint builds a new window; other
 * codes are ignored.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * 提示队列空了、提示窗已移除：下次提示重新建窗。
 */
class ToastHandler extends Handler {

	final FloatingWindow window;

	ToastHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			window.hintWindow = null;
		}
	}
}
