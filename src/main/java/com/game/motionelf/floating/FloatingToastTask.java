/*
 * Calls FloatingToast.showNext when a toast's display time ends; all queue handling stays in
 * FloatingToast.
 */
package com.game.motionelf.floating;

/**
 * 提示窗的计时到了：显示下一条，或在队列空时收起。
 */
class FloatingToastTask implements Runnable {

	final FloatingToast toast;

	FloatingToastTask(FloatingToast floatingToast) {
		toast = floatingToast;
	}

	@Override
	public void run() {
		toast.showNext();
	}
}
