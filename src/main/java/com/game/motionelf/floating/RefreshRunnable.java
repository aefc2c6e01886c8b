/*
 * Calls tick and then reposts itself on mainHandler with a 10000 ms delay, so ticks repeat every
 * ten seconds on the main looper.
 */
package com.game.motionelf.floating;

/**
 * 游戏列表同步的周期任务：每 10 秒调用一次 tick。
 */
class RefreshRunnable implements Runnable {

	final FloatingWindow window;

	RefreshRunnable(FloatingWindow app) {
		window = app;
	}

	@Override
	public void run() {
		window.tick();
		window.mainHandler.postDelayed(this, 10000);
	}
}
