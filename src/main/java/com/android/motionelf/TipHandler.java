/*
 * Clears tipPending before calling updateX9Mode for the current foreground package, with its
 * second argument set to true.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 启动提示（消息 12）：更新前台游戏的 X9 模式，需要时让悬浮窗服务提示蓝牙或 2.4G。
 */
class TipHandler extends Handler {

	final FloatingWindow service;

	TipHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		LinkState.tipPending = false;
		service.updateX9Mode(ServiceState.currentPackage, true);
	}
}
