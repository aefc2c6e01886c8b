/*
 * Holds the BLE mapping layer's on/off flag, its remote mode and the current game's layout;
 * setActive and refresh keep mapping in step with active, and release clears both.
 */
package com.android.motionelf;

/**
 * 蓝牙手柄的映射层（手机有 BLE 时才有）：是否在用、遥控方式，以及在用时当前游戏的布局。
 */
class FloatingLayer {

	final FloatingWindow service;
	boolean active = false;
	/** 遥控方式：1 为 remote2，2 为 remote3，0 为没有要求。 */
	int remote = 0;
	/** 在用时当前游戏的布局，不在用时为 null。 */
	String mapping = null;

	FloatingLayer(FloatingWindow service) {
		this.service = service;
	}

	void setActive(boolean active) {
		this.active = active;
		refresh();
	}

	void setRemote(int remote) {
		this.remote = remote;
	}

	/** 重新读当前游戏的布局。 */
	void refresh() {
		mapping = active ? ScreenHelper.readMapping(service, ServiceState.currentPackage) : null;
	}

	void release() {
		active = false;
		mapping = null;
	}
}
