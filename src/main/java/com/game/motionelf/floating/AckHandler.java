/*
 * Handler holding the floating window, with no handleMessage of its own; no looper is passed, so
 * it binds to the creating thread's looper.
 */
package com.game.motionelf.floating;

import android.os.Handler;

/**
 * 应答消息（目前没有发送者）。
 */
class AckHandler extends Handler {

	final FloatingWindow window;

	AckHandler(FloatingWindow app) {
		window = app;
	}
}
