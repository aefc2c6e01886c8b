/*
 * Sleeps in a loop, so it blocks whichever thread runs it until finished turns true or that thread
 * is interrupted.
 */
package com.game.motionelf.activity.manager;

/**
 * 扫描页的时钟：每秒让 handler 减一次倒计时，直到页面关闭。
 */
class ScanBluetoothRunnable implements Runnable {

	final ActivityScanBluetooth activity;

	ScanBluetoothRunnable(ActivityScanBluetooth activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// finished is checked only between sleeps, so one tick may still be sent after the page
		// closes; the handler drops it.
		while (!activity.finished) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			activity.handler.sendEmptyMessage(1);
		}
	}
}
