/*
 * Redraws the pad state image and connect-mode text of the activity from DriverState, which
 * ServiceEventReceiver fills.
 */
package com.mobile.activity;

import com.driver.state.DriverState;
import com.game.motionelf.R;

/**
 * 更新手柄部分：连接状态和连接方式。
 */
class SysInfoTask implements Runnable {

	final mobile_activity_driver activity;

	SysInfoTask(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean connected = DriverState.connectState == 1;
		activity.handleStateImage.setImageResource(connected ? R.drawable.driver_state_on : R.drawable.driver_state_off);
		// Checked in order: not connected gives driver_pad_none; connected without bleState 1
		// gives driver_pad_24g; with bleState 1, bleMode 1 gives remote, anything else system.
		// Example: 1, 1, 0 gives driver_pad_ble_system.
		int mode = !connected ? R.string.driver_pad_none
				: DriverState.bleState != 1 ? R.string.driver_pad_24g
				: DriverState.bleMode == 1 ? R.string.driver_pad_ble_remote : R.string.driver_pad_ble_system;
		activity.x9eConnectModeText.setText(mode);
	}
}
