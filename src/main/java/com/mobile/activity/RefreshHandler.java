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
		mobile_activity_driver a = activity;
		int version = DriverState.driverVersion;
		a.waitProgressBar.setVisibility(version == 0 ? View.VISIBLE : View.GONE);
		a.driverStateText.setText(version > 0 ? R.string.driver_state_active
				: version < 0 ? R.string.driver_state_inactive : R.string.driver_state_checking);
		a.driverStateImage.setImageResource(version > 0 ? R.drawable.driver_state_on : R.drawable.driver_state_off);
		a.driverVersionText.setText(version > 0 ? AppHelper.formatVersionCode(version) : "");
		a.driverOkLayout.setVisibility(version > 0 ? View.VISIBLE : View.GONE);
		// Without the driver the cloud activation is offered.
		a.yunLayout.setVisibility(version < 0 ? View.VISIBLE : View.GONE);
		a.notSupportBleText.setText(a.bleSupported ? R.string.driver_connection_help : R.string.driver_ble_not_support);
		a.updateUiState();

		// Notices and the report wait until the screen is in front.
		if (a.resumed) {
			a.reportDeviceInfo();
			a.showActiveNotice();
			a.showBleConnectDialog();
		}
	}
}
