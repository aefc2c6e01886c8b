/*
 * Forwards each message's what and obj unchanged to the service's handleMessage, so those message
 * codes are all handled there.
 */
package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * 服务的消息（6、12、14）：交给服务的 handleMessage。
 */
class MainHandler extends Handler {

	final FloatingWindow service;

	MainHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.handleMessage(msg.what, msg.obj);
	}
}
