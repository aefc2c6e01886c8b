/*
 * Shows or hides the service's overlayView: what 1 enables it and makes it visible, and any other
 * value disables it and makes it invisible.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 输入层：1 显示（测试时接住映射出的触摸和手柄的动作），0 收起。
 */
class OverlayHandler extends Handler {

	final FloatingWindow service;

	OverlayHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean show = msg.what == 1;
		service.overlayView.setEnabled(show);
		service.overlayView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
}
