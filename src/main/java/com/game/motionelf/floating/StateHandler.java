/*
 * Handler holding the floating window, with no handleMessage override, bound to the looper of the
 * thread that creates it.
 */
package com.game.motionelf.floating;

import android.os.Handler;

/**
 * 状态消息（目前没有发送者）。
 */
class StateHandler extends Handler {

	final FloatingWindow window;

	StateHandler(FloatingWindow app) {
		window = app;
	}
}
