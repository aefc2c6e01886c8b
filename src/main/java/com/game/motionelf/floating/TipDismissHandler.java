/*
 * Handler that releases the service's tip window on any message; showTip passes it along as the
 * tip's callback.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class TipDismissHandler extends Handler {

	final FloatingWindow window;

	TipDismissHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		window.dismissTipWindow();
	}
}
