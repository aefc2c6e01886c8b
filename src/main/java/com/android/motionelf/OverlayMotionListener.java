/*
 * Consumes every generic motion event on the overlay and reports a test key event with value 0,
 * whatever the event's source or axes.
 */
package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入层上手柄的动作，即映射没有变成触摸的输入：报值为 0 的按键事件（只在测试时发出）。
 */
class OverlayMotionListener implements View.OnGenericMotionListener {

	final FloatingWindow service;

	OverlayMotionListener(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public boolean onGenericMotion(View v, MotionEvent event) {
		service.sendTestKeyEvent(0);
		return true;
	}
}
