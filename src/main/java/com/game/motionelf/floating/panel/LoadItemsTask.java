/*
 * Hops to the main looper because bindAdapter touches views; the posted DelayedRefreshTask does
 * the actual rebind.
 */
package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台读完预设后，在主线程刷新列表。
 */
class LoadItemsTask implements Runnable {

	final ConfigPanel panel;

	LoadItemsTask(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new DelayedRefreshTask(panel));
	}
}
