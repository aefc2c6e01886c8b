/*
 * Hands each message's text to showHintWindow; msg.obj must be a String or null, or the cast
 * throws ClassCastException.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * 把提示排进悬浮提示队列，文字在 msg.obj。
 */
class HintHandler extends Handler {

	final FloatingWindow window;

	HintHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		window.showHintWindow((String) msg.obj);
	}
}
