/*
 * InitThread posts this once; it only starts the ping chain, which PingRunnable then keeps going
 * through schedulePing.
 */
package com.game.motionelf.floating;

/**
 * 开始每分钟一次的 ping。
 */
class CheckRunnable implements Runnable {

	final FloatingWindow window;

	CheckRunnable(FloatingWindow app) {
		window = app;
	}

	@Override
	public void run() {
		window.schedulePing();
	}
}
