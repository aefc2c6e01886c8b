/*
 * Shows msg.obj as a short system toast, using the floating window as the context, on the looper
 * of the thread that created this handler.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示一句短提示（系统 Toast），文字在 msg.obj。
 */
class TextHandler extends Handler {

	final FloatingWindow window;

	TextHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(window, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
