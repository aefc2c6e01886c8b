/*
 * Reads the x9_packages string array from resources into ServiceState.x9Packages, replacing its
 * empty default.
 */
package com.android.motionelf;

import com.game.motionelf.R;

/**
 * 启动时做一次：载入要用 X9 套接字模式的游戏。
 */
class StartupTask implements Runnable {

	final FloatingWindow service;

	StartupTask(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void run() {
		ServiceState.x9Packages = service.getResources().getStringArray(R.array.x9_packages);
	}
}
