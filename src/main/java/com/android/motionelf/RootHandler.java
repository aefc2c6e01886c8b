/*
 * noRoot is false only when the driver runs and KeyMapping.rooted holds. Either way driverHandler
 * message 0 follows, so the status broadcast always goes out after the root check.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 驱动的 root：记下有没有，有 root 时告诉悬浮窗服务（消息 14，类型 5），然后更新驱动状态。
 */
class RootHandler extends Handler {

	final FloatingWindow service;

	RootHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		X9Status.noRoot = !(ServiceState.driverVersion > 0 && KeyMapping.rooted);
		if (!X9Status.noRoot) {
			service.mainHandler.sendEmptyMessage(14);
		}
		service.driverHandler.sendEmptyMessage(0);
	}
}
