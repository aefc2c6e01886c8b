/*
 * Tests the driver screen end to end under Robolectric. Each test resets the shared static state,
 * then opens mobile_activity_driver either through the hub's entry or straight from an intent. It
 * then feeds the screen gamepad-state broadcasts or FloatingWindow service starts and checks the
 * screens, dialogs and broadcasts that result. The helpers take the next started activity,
 * activity-for-result or service from the shadows' queues, so every check consumes entries in
 * order and earlier unread entries must be taken or skipped first. The screen and the service
 * exchange broadcasts on the tormeren_gamepad_service_event and tormeren_floating_service_event
 * actions, so the main looper must run through event, serve or AppRunner.run before a check sees
 * their effect.
 */
package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ble.BleHelper;
import com.android.motionelf.FloatingWindow;
import com.android.motionelf.KeyMapping;
import com.android.motionelf.KeyMappingServiceTest;
import com.driver.state.DriverState;
import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityHelpImageDevices;
import com.game.motionelf.activity.manager.ActivityMaskDriverDetect;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.mobile.activity.help.mobile_activity_active_help_yun;
import com.mobile.activity.help.mobile_activity_x9_scan_fail;
import com.mobile.activity.help.mobile_activity_x9_scan_ok;
import com.tormeren.device.prefs.DevicePrefs;
import com.tormeren.login.manager.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.velverex.AppConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** The driver screen and what it opens, with the device state set on the key-mapping service's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DriverScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the first serve() and then reused, so later starts in the same test reach the
	 * same service instance and its state.
	 */
	private ServiceController<FloatingWindow> controller;
	private ActivityController<mobile_activity_driver> screen;
	/**
	 * Start id for each startCommand; it is incremented before use, so ids run 1, 2, 3 within a
	 * test.
	 */
	private int starts = 0;

	@Before
	public void setUp() {
		StubServer.start();
		// Static state outlives a test, as it outlives a screen in one process.
		DriverState.driverVersion = 0;
		DriverState.connectState = DriverState.deviceCount = DriverState.bleState = DriverState.bleMode = 0;
		DriverState.keyReady = DriverState.scanBlocked = 0;
		DriverState.lastBleMode = DriverState.lastBleState = DriverState.lastNoticedVersion = 0;
		// deviceType starts at -1, the same value event sends when no pad is connected, unlike the
		// other fields, which start at 0.
		DriverState.deviceType = -1;
		// The version-low notice shows only in mode 2, so tests begin there; the version-low test
		// switches to mode 1 itself.
		AppConfig.modeCode = 2;
		AppConfig.x9etConnected = false;
		KeyMappingServiceTest.resetDevices();
		// No scan page is registered at the start, so the scan test's single-copy check sees only
		// the page it opens.
		ActivityScanBluetooth.instance = null;
		// Emptied so that the help test's check for a logged event sees only this test's events.
		MobclickAgent.events.clear();
		// Declares the BLE feature on the package manager; the help test turns BLE support off
		// later through the screen's own bleSupported field.
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
	}

	/** Opens the driver screen from the hub's entry; the service starts from the screen's own request for the state. */
	private mobile_activity_driver openDriver() {
		// The hub starts first because the driver screen is reached by clicking the hub's entry,
		// as a user would.
		Activity hub = AppRunner.start(new Intent(app, ActivityMotionelf.class));
		ViewGroup entries = (ViewGroup) hub.findViewById(R.id.layout_entries);
		// Every TextView child whose text equals the driver entry string is clicked; the loop does
		// not stop at the first match, so two such entries would each be clicked.
		for (int i = 0; i < entries.getChildCount(); i++) {
			View entry = entries.getChildAt(i);
			if (entry instanceof TextView && app.getString(R.string.driver_entry).equals(((TextView) entry).getText().toString())) {
				entry.performClick();
			}
		}
		// The click only queued a start intent; driver builds the real activity from it, and serve
		// then answers the service start the screen queued.
		mobile_activity_driver driver = driver(shadowOf(app).getNextStartedActivity());
		serve();
		return driver;
	}

	/** Starts the driver screen from the intent; its request to the service is left unanswered. */
	private mobile_activity_driver driver(Intent intent) {
		// setup runs create through resume, so the screen's service request is already queued when
		// this returns; the controller stays in screen for a later pause and resume.
		screen = Robolectric.buildActivity(mobile_activity_driver.class, intent).setup();
		return screen.get();
	}

	/** A state event with the extras the key-mapping service sends. */
	private void event(int driverVersion, int bleState, int bleMode, int keyReady) {
		// connectState, deviceCount and bleState all carry bleState, and deviceType is 1 only when
		// bleState is 1. So event(v, 1, 1, 1) reports one connected BLE pad and event(v, 0, 0, 0)
		// reports none; scanBlocked is always 0.
		app.sendBroadcast(new Intent("tormeren_gamepad_service_event").putExtra("action", "gamepad_state")
				.putExtra("driverVersion", driverVersion).putExtra("connectState", bleState).putExtra("deviceCount", bleState)
				.putExtra("deviceType", bleState == 1 ? 1 : -1).putExtra("bleState", bleState).putExtra("bleMode", bleMode)
				.putExtra("keyReady", keyReady).putExtra("scanBlocked", 0));
		// Idling delivers the broadcast to the screen's receiver before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the driver started for this request code (others before it are passed over). */
	private IntentForResult asked(mobile_activity_driver driver, int code) {
		// Each call consumes the for-result queue, and entries with other codes are dropped. For
		// example, if a code 7 notice sits before a code 6 hint, asking for 6 discards the 7.
		for (IntentForResult next; (next = shadowOf(driver).getNextStartedActivityForResult()) != null;) {
			if (next.requestCode == code) {
				return next;
			}
		}
		throw new AssertionError("nothing asked with code " + code);
	}

	/** The titles of the screens started since the last call. */
	private List<String> titles() {
		List<String> out = new ArrayList<String>();
		// Consumes the started-activity queue; tests that ignore the result call it only to empty
		// the queue before the next check.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			out.add(i.getStringExtra("title"));
		}
		return out;
	}

	/** Opens the dialog the driver asked for, ticks "don't show again" if told, presses the button and hands the result back. */
	private int answer(mobile_activity_driver driver, IntentForResult asked, boolean tick, int button) {
		// The dialog is a real activity built from the intent the driver asked with, so its own
		// layout and click handlers decide the result.
		Activity dialog = AppRunner.start(asked.intent);
		if (tick) {
			// cb_no_more is the don't-show-again box; it is ticked before the button is pressed,
			// so the choice is part of the result.
			dialog.findViewById(R.id.cb_no_more).performClick();
		}
		dialog.findViewById(button).performClick();
		assertTrue(dialog.isFinishing());
		Intent data = shadowOf(dialog).getResultIntent();
		// The result is not routed back to the driver here, so it is handed to onActivityResult
		// directly with the dialog's code and data.
		driver.onActivityResult(asked.requestCode, shadowOf(dialog).getResultCode(), data);
		// Returns -1 if the dialog set no result extra; the tests expect 1 for confirm and 10 for
		// cancel with the box ticked.
		return data.getIntExtra("result", -1);
	}

	/** Presses the scan button at this API level and returns what the driver asked for. */
	private IntentForResult scanAt(mobile_activity_driver driver, int sdk, int code) {
		// SDK_INT changes only around the click, which is when the driver reads it; the finally
		// puts back 35, the level the other tests run at, even if the click throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		try {
			driver.findViewById(R.id.btn_scan_x9e).performClick();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		return asked(driver, code);
	}

	/** The scan page the driver opened after its scan broadcast. */
	private ActivityScanBluetooth scanPage(mobile_activity_driver driver) {
		// The scan page must follow the driver's ble_scan_event broadcast to the service; request
		// code 5 then carries the page's start.
		assertEquals("ble_scan_event", lastToService());
		return (ActivityScanBluetooth) AppRunner.start(asked(driver, 5).intent);
	}

	private String lastToService() {
		String last = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Keeps the action of the last broadcast sent to the floating service and skips all
			// other broadcasts; the result is null if none was sent.
			last = "tormeren_floating_service_event".equals(i.getAction()) ? i.getStringExtra("action") : last;
		}
		return last;
	}

	private Activity started(Class<?> cls) {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Fails with both class names when the next start is some other screen; an empty queue
		// gives a null intent, and the call on it throws.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return AppRunner.start(next);
	}

	/** Hands the next start of the key-mapping service to it (creating it the first time) and lets it work. */
	private void serve() {
		Intent start = shadowOf(app).getNextStartedService();
		// Skips queued starts of other services until one for FloatingWindow; if the queue runs
		// out, the null start makes the loop throw.
		while (!FloatingWindow.class.getName().equals(start.getComponent().getClassName())) {
			// the overlay service's starts
			start = shadowOf(app).getNextStartedService();
		}
		if (controller == null) {
			// create runs once per test, so the service keeps its state across later serve calls.
			controller = Robolectric.buildService(FloatingWindow.class, start).create();
		}
		// AppRunner.run(1500) follows the start so that the service's queued work and broadcasts
		// reach the screen before the caller asserts.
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
		// Every value here comes from the service's report, which follows KeyMapping; a connected
		// pad shows as the 2.4G receiver mode.
		assertEquals("驱动已激活", text(driver, R.id.tv_driver_state));
		assertEquals("V6.7.2.0", text(driver, R.id.tv_driver_version));
		assertEquals("已连接（2.4G 接收器）", text(driver, R.id.txt_x9e_connectmode));
		assertEquals("V1.0", text(driver, R.id.tv_hall_version));
		assertEquals("Android 15", text(driver, R.id.tv_sys_version));
		assertEquals(View.GONE, driver.findViewById(R.id.pb_driver_wait).getVisibility());
		AppRunner.screenshot(driver.getWindow().getDecorView(), "driver");

		KeyMapping.padConnected = false;
		// The screen updates its connect mode after the service reports again, without being
		// reopened.
		AppRunner.run(1500);
		assertEquals("未连接", text(driver, R.id.txt_x9e_connectmode));
	}

	// ---- job 2: BLE scan, and job 3's scan-ok screen

	@Test
	public void aScanAsksAsTheSystemNeedsTurnsBluetoothOnAndEndsOnTheScanOkScreen() throws Exception {
		// padInReach names the pad that a scan finds; null means the scan finds nothing.
		BleHelper.padInReach = "X9ET";
		mobile_activity_driver driver = openDriver();
		// Below Android 4.3 there is no BLE: a notice only. Android 4.3 asks whether to go on.
		assertEquals(app.getString(R.string.str_ble_txt_not_support), scanAt(driver, 17, 5).intent.getStringExtra("title"));
		// At level 18 the request code is 4, the go-on question; its intent is kept so it can be
		// answered after Bluetooth is turned off.
		IntentForResult unstable = scanAt(driver, 18, 4);
		// Bluetooth is off: going on asks to turn it on, and the scan starts on the return.
		shadowOf(driver.bluetoothAdapter).setEnabled(false);
		// Confirm gives result 1; with the adapter off, the driver asks the system to enable
		// Bluetooth instead of scanning.
		assertEquals(1, answer(driver, unstable, false, R.id.btn_confirm));
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).getNextStartedActivity().getAction());
		shadowOf(driver.bluetoothAdapter).setEnabled(true);
		// Pause and resume act out the return from the system enable dialog; the scan starts on
		// resume once the adapter reports on.
		screen.pause().resume();
		ActivityScanBluetooth page = scanPage(driver);
		// The countdown starts at 40, matching the 40 s after which the service ends a scan in the
		// next test.
		assertEquals("40", text(page, R.id.txtCountDown));
		// A second copy closes at once and leaves the first one registered.
		assertTrue(AppRunner.start(page.getIntent()).isFinishing());
		assertEquals(page, ActivityScanBluetooth.instance);

		// The service finds and connects the pad: the scan page closes and the scan-ok screen opens.
		AppRunner.run(2500);
		assertTrue(page.isFinishing());
		assertTrue(AppConfig.x9etConnected);
		Activity ok = started(mobile_activity_x9_scan_ok.class);
		ok.findViewById(R.id.btn_back).performClick();
		assertTrue(ok.isFinishing());
	}

	// ---- jobs 3 and 5: the other scan outcomes, and the dialogs

	@Test
	public void aRefusedScanOffersBluetoothSettingsBackCancelsAndNoPadEndsOnTheScanFailScreen() throws Exception {
		BleHelper.padInReach = "X9ET";
		// When padAccepts is false, the found pad refuses the connection, and the driver then asks
		// with the connect-error code 3.
		BleHelper.padAccepts = false;
		mobile_activity_driver driver = openDriver();
		shadowOf(driver.bluetoothAdapter).setEnabled(true);
		driver.findViewById(R.id.btn_scan_x9e).performClick();
		scanPage(driver);
		AppRunner.run(2500);
		// The connect-error dialog: title and two buttons, no description and no box; confirm is 1.
		IntentForResult error = asked(driver, 3);
		Activity dialog = AppRunner.start(error.intent);
		assertEquals(Arrays.asList(app.getString(R.string.str_ble_connect_err), "取消", "手动连接"), AppRunner.texts(dialog));
		assertEquals(1, answer(driver, error, false, R.id.btn_confirm));
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		// Back on the scan page is result 1: the driver cancels the scan.
		BleHelper.padInReach = null;
		driver.findViewById(R.id.btn_scan_x9e).performClick();
		ActivityScanBluetooth page = scanPage(driver);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// As in answer, the page's result is handed to the driver directly.
		driver.onActivityResult(5, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals("ble_scan_cancel_event", lastToService());
		AppRunner.run(300);
		// After the cancel broadcast the service leaves scanBlocked at 0, so a new scan can start
		// at once.
		assertEquals(0, DriverState.scanBlocked);

		// With no pad in reach the page counts down and the service ends the scan at 40 s: scan-fail screen.
		driver.findViewById(R.id.btn_scan_x9e).performClick();
		page = scanPage(driver);
		// 1200 ms is just over one second, so the countdown has dropped by one, from 40 to 39.
		AppRunner.run(1200);
		assertEquals("39", text(page, R.id.txtCountDown));
		// idleFor advances the looper's clock by 40 s, so the timeout is reached without waiting
		// in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertTrue(page.isFinishing());
		Activity fail = started(mobile_activity_x9_scan_fail.class);
		fail.findViewById(R.id.btn_back).performClick();
		assertTrue(fail.isFinishing());
	}

	// ---- job 3: notices

	@Test
	public void eachNoticeShowsOnceAndDontShowAgainEndsItForGood() {
		// Built from a plain intent with no service answering, so the state reaches it only
		// through event.
		mobile_activity_driver driver = driver(new Intent(app, mobile_activity_driver.class));
		event(26400, 0, 0, 0);
		// Code 7 is the version notice, and its intent is kept so it can be answered later.
		IntentForResult active = asked(driver, 7);
		event(26400, 0, 0, 0);
		// The BLE remote hint: once per change of the pad's mode or state.
		event(26400, 1, 1, 1);
		IntentForResult hint = asked(driver, 6);
		event(26400, 1, 1, 1);
		// Nothing is queued after the hint, so the repeated identical event asked for nothing
		// more.
		assertNull(shadowOf(driver).getNextStartedActivityForResult());
		// A new version is noticed again.
		event(26500, 1, 1, 1);
		assertNotNull(asked(driver, 7));

		// "Don't show again" holds for a new version and for the hint in a new run of the app (its memory
		// cleared), on this screen and on the next, which reads the choice back.
		assertEquals(10, answer(driver, active, true, R.id.btn_cancel));
		assertEquals(10, answer(driver, hint, true, R.id.btn_cancel));
		// Clearing the remembered mode and state makes the next BLE event look like a change, so
		// only the stored choice can keep the hint from showing.
		DriverState.lastBleMode = DriverState.lastBleState = 0;
		// A second screen instance checks that the choice is read back from storage and not only
		// held by the first screen.
		mobile_activity_driver again = driver(new Intent(app, mobile_activity_driver.class));
		event(26600, 1, 1, 1);
		assertNull(shadowOf(driver).getNextStartedActivityForResult());
		assertNull(shadowOf(again).getNextStartedActivityForResult());
	}

	@Test
	public void theVersionLowNoticeIsBelowV6702AndOnlyInModeTwo() {
		driver(new Intent(app, mobile_activity_driver.class));
		String low = app.getString(R.string.phone_driver_version_low_title);
		// 26369 shows the notice and 26370 does not, so the limit lies between them; titles()
		// empties the queue each time.
		event(26369, 0, 0, 0);
		assertTrue(titles().contains(low));
		event(26370, 0, 0, 0);
		assertFalse(titles().contains(low));
		AppConfig.modeCode = 1;
		// In mode 1, even the lower version 26000 shows no notice.
		event(26000, 0, 0, 0);
		assertFalse(titles().contains(low));
	}

	// ---- job 4: device report

	@Test
	public void theDeviceIsReportedOnceWithTheSignedInUser() throws Exception {
		// A signed-in user must exist before the screen opens, because the report carries that
		// user's uid.
		LoginManager.getInstance().init(app);
		LoginManager.getInstance().login(1002, "ajie", "abc888");
		openDriver();
		// Polls up to 100 times at 50 ms each, about 5 s, until DevicePrefs no longer marks the
		// report as pending.
		for (int i = 0; i < 100 && DevicePrefs.isDeviceInfoPending(app); i++) {
			AppRunner.run(50);
		}
		assertFalse(DevicePrefs.isDeviceInfoPending(app));
		JSONArray devices = StubServer.state().getJSONArray("devices");
		assertEquals("1002", devices.getJSONObject(0).getString("uid"));
		assertEquals(Build.BRAND, devices.getJSONObject(0).getString("brand"));
		assertEquals(Build.MODEL, devices.getJSONObject(0).getString("model"));

		openDriver();
		AppRunner.run(500);
		// A second opening adds no entry, because the pending flag cleared by the first report
		// keeps it to one.
		assertEquals(1, StubServer.state().getJSONArray("devices").length());
	}

	// ---- job 6: key test and key-mapping test

	@Test
	public void keyDetectShowsThePressedKeyUnlessTheBleRemoteModeHoldsThePad() {
		mobile_activity_driver driver = driver(new Intent(app, mobile_activity_driver.class));
		// A connected pad in BLE mode 1 makes the key test refuse, with a notice asked under code
		// 5.
		event(26400, 1, 1, 1);
		driver.findViewById(R.id.btn_key_test).performClick();
		assertEquals(app.getString(R.string.key_detect_disable), asked(driver, 5).intent.getStringExtra("desc"));
		event(26400, 0, 0, 0);
		// Empties the started-activity queue, so that started() finds the key-detect screen next.
		titles();
		driver.findViewById(R.id.btn_key_test).performClick();
		Activity detect = started(mobile_activity_key_detect.class);
		// SOURCE_GAMEPAD marks the key as coming from a pad; the screen shows the code's name
		// without its KEYCODE_ prefix, for example BUTTON_A.
		KeyEvent key = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 0, 0, 0, InputDevice.SOURCE_GAMEPAD);
		detect.dispatchKeyEvent(key);
		assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_A).replace("KEYCODE_", ""), text(detect, R.id.tv_key));
	}

	@Test
	public void theKeyMappingTestShowsTheServicesEventsUntilItIsLeft() {
		BleHelper.padInReach = "X9ET";
		mobile_activity_driver driver = openDriver();
		// The scan broadcast goes straight to the service, as the driver's scan button would send
		// it, so a pad is connected before the test opens.
		app.sendBroadcast(new Intent("tormeren_floating_service_event").putExtra("action", "ble_scan_event"));
		AppRunner.run(2500);
		titles();
		driver.findViewById(R.id.btn_test_keymapping).performClick();
		Activity test = started(mobile_activity_keymapping.class);
		// The mapping test follows the foreground task; putting its own activity on top lets it
		// show the service's events.
		inFront(test.getComponentName());
		AppRunner.run(1500);
		long t = SystemClock.uptimeMillis();
		// A single down touch on the service's overlay is mapped to one touch point, which the
		// test screen reports.
		FloatingWindow.instance.overlayView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		AppRunner.run(100);
		assertTrue(text(test, R.id.tv_key_event).startsWith("映射按键：1 个触点"));
		assertTrue(text(test, R.id.tv_ble_frame).startsWith("蓝牙帧："));

		// Once another app is on top, the next poll ends the test.
		inFront(new ComponentName("com.tencent.tmgp.sgame", "com.tencent.tmgp.sgame.MainActivity"));
		AppRunner.run(1500);
		assertEquals("测试已结束", text(test, R.id.tv_test_state));
	}

	private void inFront(ComponentName top) {
		// A single running task whose top activity is the given component, as the ActivityManager
		// shadow reports it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	// ---- job 7: help entries

	@Test
	public void theHelpEntriesOpenTheirScreens() {
		mobile_activity_driver driver = driver(new Intent(app, mobile_activity_driver.class));
		titles();
		driver.findViewById(R.id.btn_help).performClick();
		assertEquals("com.mobile.activity.help.mobile_activity_help1", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The help button also logs an analytics event whose name ends in a space.
		assertTrue(MobclickAgent.events.contains("问题帮助 "));
		driver.findViewById(R.id.txt_not_surpot_ble).performClick();
		assertEquals("com.mobile.activity.help.mobile_activity_gamepad_selection", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Without BLE the link leads to the X9's help images.
		driver.bleSupported = false;
		driver.findViewById(R.id.txt_not_surpot_ble).performClick();
		assertEquals("howtostart_x9", started(ActivityHelpImageDevices.class).getIntent().getStringExtra("howtostart"));

		String activation = app.getString(R.string.driver_dialog_help_title);
		driver.findViewById(R.id.image_drvier_state).performClick();
		// The driver-state icon asks for the activation help dialog; titles() reads its title.
		assertEquals(Arrays.asList(activation), titles());
		driver.findViewById(R.id.layout_yun_icon).performClick();
		Activity yun = started(mobile_activity_active_help_yun.class);
		yun.findViewById(R.id.btn_way_active).performClick();
		// The way-active button on the yun page asks for the same dialog and closes that page.
		assertEquals(Arrays.asList(activation), titles());
		assertTrue(yun.isFinishing());
	}

	// ---- job 8: driver-detect mask

	@Test
	public void anInactiveDriverMasksTheHubOnceAndATouchOpensTheDriverScreenToActivateIt() {
		// A version of -1 makes the service report an inactive driver.
		KeyMapping.driverVersion = -1;
		// Started with no screen open, as when the app launches.
		app.startService(new Intent(app, FloatingWindow.class));
		serve();
		// 15 s of looper time lets the service finish detecting before the hub opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppRunner.start(new Intent(app, ActivityMotionelf.class));
		Activity mask = started(ActivityMaskDriverDetect.class);
		long t = SystemClock.uptimeMillis();
		mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertTrue(mask.isFinishing());
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("active_driver", open.getStringExtra("action"));
		// The touch asks for exactly one screen, the driver screen with the active_driver action.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The driver screen starts the engine: the service reaches the driver, now running.
		mobile_activity_driver driver = driver(open);
		assertEquals("正在检测驱动…", text(driver, R.id.tv_driver_state));
		// The version is set after the screen opens, so the service sees it only on the next
		// serve.
		KeyMapping.driverVersion = 26400;
		// The screen starts TormerenAppActivity with activeEngine set to true before the service
		// answers.
		assertEquals("true", started(com.android.motionelf.TormerenAppActivity.class).getIntent().getStringExtra("activeEngine"));
		serve();
		assertEquals("驱动已激活", text(driver, R.id.tv_driver_state));
	}
}
