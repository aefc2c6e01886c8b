/*
 * Relays gesture panel messages to the floating service: 0 reopens the panel in mode 0, 1 resets
 * the window state, and 2 broadcasts a refresh and then rechecks the current package as event 2.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class EventHandler extends Handler {

	final FloatingWindow window;

	EventHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			window.startThumb(0);
		} else if (msg.what == 1) {
			window.resetState();
		} else if (msg.what == 2) {
			window.broadcastRefresh();
			window.handleGameChange(2, FloatingSettings.currentPackage);
		}
	}
}
