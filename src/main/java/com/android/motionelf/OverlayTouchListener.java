/*
 * Consumes all touches on the overlay but reports only presses.
 */
package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入层上的触摸：每次按下报一次按键事件（只在测试时发出），值为此刻按着的点数，即映射出的键数。
 */
class OverlayTouchListener implements View.OnTouchListener {

	final FloatingWindow service;

	OverlayTouchListener(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		// The first finger's down and each later finger's down each report, while moves and
		// releases don't. Example: two fingers pressed in turn send 1 and then 2.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			service.sendTestKeyEvent(event.getPointerCount());
		}
		return true;
	}
}
