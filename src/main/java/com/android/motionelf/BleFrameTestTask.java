/*
 * Loops while service.bleTesting stays true, passing sendBleFrame a counter that starts at 0 and
 * rises by one about every second.
 */
package com.android.motionelf;

/**
 * 蓝牙帧测试：测试期间每秒发一帧（序号）给测试页。
 */
class BleFrameTestTask implements Runnable {

	final FloatingWindow service;

	BleFrameTestTask(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void run() {
		int frame = 0;
		while (service.bleTesting) {
			service.sendBleFrame(frame++);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, even while bleTesting is still true.
				return;
			}
		}
	}
}
