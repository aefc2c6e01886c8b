/*
 * Reports the period statistics, then calls schedulePing, so the next report is booked only after
 * this one was issued.
 */
package com.game.motionelf.floating;

/**
 * 每分钟：上报时段统计，再约下一次。
 */
class PingRunnable implements Runnable {

	final FloatingWindow window;

	PingRunnable(FloatingWindow app) {
		window = app;
	}

	@Override
	public void run() {
		window.reportPeriodTime();
		window.schedulePing();
	}
}
