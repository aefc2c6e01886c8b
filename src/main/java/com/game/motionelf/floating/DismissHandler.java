/*
 * Handler that reacts to any message, whatever it holds, by having the floating service hide and
 * drop its tutorial through stopCloud.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

	final FloatingWindow window;

	DismissHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		window.stopCloud();
	}
}
