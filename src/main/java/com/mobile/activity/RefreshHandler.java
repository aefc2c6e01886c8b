/*
 * Redraws the driver page from DriverState.driverVersion on every message, whatever its what, then
 * calls updateUiState. The sign of the version picks the state: above 0 shows the active text,
 * icon, formatted version and OK layout; 0 shows the spinner and the checking text; below 0 shows
 * inactive and the cloud activation layout.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.driver.state.DriverState;
import com.game.motionelf.R;
import com.tormeren.config.AppHelper;

/**
 * what 0：按 DriverState 更新驱动和手柄信息；页面在前台时再做设备上报和提醒。
 */
class RefreshHandler extends Handler {

	final mobile_activity_driver activity;

	RefreshHandler(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int version = DriverState.driverVersion;
		activity.waitProgressBar.setVisibility(version == 0 ? View.VISIBLE : View.GONE);
		activity.driverStateText.setText(version > 0 ? R.string.driver_state_active
				: version < 0 ? R.string.driver_state_inactive : R.string.driver_state_checking);
		activity.driverStateImage.setImageResource(version > 0 ? R.drawable.driver_state_on : R.drawable.driver_state_off);
		activity.driverVersionText.setText(version > 0 ? AppHelper.formatVersionCode(version) : "");
		activity.driverOkLayout.setVisibility(version > 0 ? View.VISIBLE : View.GONE);
		// Without the driver the cloud activation is offered.
		activity.yunLayout.setVisibility(version < 0 ? View.VISIBLE : View.GONE);
		// The help link text depends only on bleSupported, which ClickHandler also reads to pick
		// where the link leads.
		activity.notSupportBleText.setText(activity.bleSupported ? R.string.driver_connection_help : R.string.driver_ble_not_support);
		activity.updateUiState();

		// Notices and the report wait until the screen is in front.
		if (activity.resumed) {
			activity.reportDeviceInfo();
			activity.showActiveNotice();
			activity.showBleConnectDialog();
		}
	}
}
