/*
 * Runs on its own thread but only posts the refresh and check tasks to mainHandler, so both of
 * them run on the main looper.
 */
package com.game.motionelf.floating;

/**
 * 后台初始化：在主线程上开始周期任务（列表同步和 ping）。
 */
class InitThread extends Thread {

	final FloatingWindow window;

	InitThread(FloatingWindow app) {
		window = app;
	}

	@Override
	public void run() {
		window.mainHandler.post(window.refreshTask);
		window.mainHandler.post(window.checkTask);
	}
}
