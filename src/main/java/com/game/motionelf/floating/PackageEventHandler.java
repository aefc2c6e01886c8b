/*
 * Handles package and device change messages: what 0 also sets pendingPromote, then both codes go
 * to handleGameChange with the current package, and the period statistics are reported afterwards.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * 包名或设备变化：0 为游戏变化，1 为设备变化。对当前包名检查游戏并上报时段统计。
 */
class PackageEventHandler extends Handler {

	final FloatingWindow window;

	PackageEventHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// A new package may get the tutorial or the one-time expansion of the button.
			window.pendingPromote = true;
		}
		window.handleGameChange(msg.what, FloatingSettings.currentPackage);
		window.reportPeriodTime();
	}
}
