/*
 * Passes each message's what and obj straight to handleCommand, for example the menu tags 100 to
 * 400 sent by FloatingButton.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * 按钮和工具栏的命令：交给悬浮窗的 handleCommand。
 */
class CommandHandler extends Handler {

	final FloatingWindow window;

	CommandHandler(FloatingWindow app) {
		window = app;
	}

	@Override
	public void handleMessage(Message msg) {
		window.handleCommand(msg.what, msg.obj);
	}
}
