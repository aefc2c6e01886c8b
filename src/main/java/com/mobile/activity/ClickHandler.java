/*
 * Routes clicks from the driver page's views by id to methods on mobile_activity_driver; one
 * instance can serve them all, and ids not listed are ignored.
 */
package com.mobile.activity;

import android.view.View;

import com.game.motionelf.R;

/**
 * 驱动页的点击。
 */
class ClickHandler implements View.OnClickListener {

	final mobile_activity_driver activity;

	ClickHandler(mobile_activity_driver activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A switch on R.id values needs them to be compile-time constants, which holds for an app
		// module's R class.
		switch (v.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_help:
			activity.onHelp(null);
			break;
		case R.id.btn_key_test:
			activity.onKeyDetect(null);
			break;
		case R.id.btn_test_keymapping:
			activity.openKeymapping();
			break;
		case R.id.btn_scan_x9e:
			activity.retryBleScan();
			break;
		case R.id.layout_yun_icon:
			activity.onClickYun();
			break;
		case R.id.image_drvier_state:
			activity.openDialogHelp();
			break;
		case R.id.txt_not_surpot_ble:
			// Without BLE the 2.4G X9 is the way; with it, the connection help.
			if (activity.bleSupported) {
				activity.openConnectionHelp();
			} else {
				activity.openHelpX9();
			}
			break;
		}
	}
}
