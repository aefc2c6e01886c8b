package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ble.BleHelper;
import com.android.motionelf.FloatingWindow;
import com.android.motionelf.KeyMapping;
import com.android.motionelf.ServiceState;
import com.android.motionelf.X9Status;
import com.driver.state.DriverState;
import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.velverex.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** The driver screen and what it opens, with the device state set on the key-mapping service's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DriverScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<FloatingWindow> controller;
	private int starts = 0;

	@Before
	public void setUp() {
		StubServer.start();
		// Static state outlives a test, as it outlives a screen in one process.
		DriverState.driverVersion = 0;
		DriverState.connectState = DriverState.deviceCount = DriverState.bleState = DriverState.bleMode = 0;
		DriverState.keyReady = DriverState.scanBlocked = 0;
		DriverState.lastBleMode = DriverState.lastBleState = DriverState.lastNoticedVersion = 0;
		DriverState.deviceType = -1;
		AppConfig.modeCode = 2;
		AppConfig.x9etConnected = false;
		FloatingWindow.instance = null;
		ServiceState.driverVersion = 0;
		ServiceState.currentPackage = "";
		X9Status.count = 0;
		X9Status.connected = false;
		X9Status.type = -1;
		X9Status.extCommand = 0;
		KeyMapping.driverVersion = 26400;
		KeyMapping.rooted = true;
		KeyMapping.padConnected = false;
		BleHelper.padInReach = null;
		BleHelper.padMode = 0;
	}

	/** Opens the driver screen from the hub's entry; the service starts from the screen's own request for the state. */
	private mobile_activity_driver openDriver() {
		Activity hub = AppRunner.start(new Intent(app, ActivityMotionelf.class));
		ViewGroup entries = (ViewGroup) hub.findViewById(R.id.layout_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			View entry = entries.getChildAt(i);
			if (entry instanceof TextView && app.getString(R.string.driver_entry).equals(((TextView) entry).getText().toString())) {
				entry.performClick();
			}
		}
		mobile_activity_driver driver = (mobile_activity_driver) AppRunner.next();
		serve(shadowOf(app).getNextStartedService());
		return driver;
	}

	/** Hands a start of the key-mapping service to it (creating it the first time) and lets it work. */
	private void serve(Intent start) {
		assertEquals(FloatingWindow.class.getName(), start.getComponent().getClassName());
		if (controller == null) {
			controller = Robolectric.buildService(FloatingWindow.class, start).create();
		}
		controller.withIntent(start).startCommand(0, ++starts);
		AppRunner.run(1500);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// ---- job 1: the driver screen

	@Test
	public void theScreenShowsTheDriverAndThePadThatTheServiceReports() throws Exception {
		KeyMapping.padConnected = true;
		mobile_activity_driver driver = openDriver();
		assertEquals("驱动已激活", text(driver, R.id.tv_driver_state));
		assertEquals("V6.7.2.0", text(driver, R.id.tv_driver_version));
		assertEquals("已连接（2.4G 接收器）", text(driver, R.id.txt_x9e_connectmode));
		assertEquals("V1.0", text(driver, R.id.tv_hall_version));
		assertEquals("Android 15", text(driver, R.id.tv_sys_version));
		assertEquals(View.GONE, driver.findViewById(R.id.pb_driver_wait).getVisibility());
		AppRunner.screenshot(driver.getWindow().getDecorView(), "driver");

		KeyMapping.padConnected = false;
		AppRunner.run(1500);
		assertEquals("未连接", text(driver, R.id.txt_x9e_connectmode));
	}
}
