package com.android.motionelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.android.ble.BleHelper;
import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.floating.AppHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.StubServer;

/** The key-mapping service, started as the app starts it, with the driver and gamepad state set on the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class KeyMappingServiceTest {

	static final String GAME = "com.tencent.tmgp.sgame";
	static final String X9_GAME = "com.tencent.tmgp.cf";
	static final String LAYOUT = "{\"keys\":[{\"key\":96,\"x\":1120,\"y\":600}]}";

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<FloatingWindow> controller;
	private FloatingWindow service;
	/** The overlay service intents the service started, in order. */
	private final List<Intent> told = new ArrayList<Intent>();

	@Before
	public void setUp() {
		StubServer.start();
		resetDevices();
		AppHelper.saveGames(app, Arrays.asList(GAME, X9_GAME));
	}

	/** Static state outlives a test, as it outlives a service in one process: no service yet, the driver running, no pad. */
	public static void resetDevices() {
		FloatingWindow.instance = null;
		ServiceState.started = false;
		ServiceState.driverVersion = 0;
		ServiceState.x9Packages = new String[0];
		ServiceState.currentPackage = "";
		ServiceState.savedMode = 1;
		ServiceState.touchFlip = 0;
		X9Status.count = 0;
		X9Status.connected = false;
		X9Status.type = -1;
		X9Status.extCommand = 0;
		KeyMapping.driverVersion = 26400;
		KeyMapping.rooted = true;
		KeyMapping.padConnected = false;
		BleHelper.padInReach = null;
		BleHelper.padAccepts = true;
		BleHelper.padMode = 0;
	}

	/** Launches the app as the launcher does and creates the service from the intent that the start sends. */
	private void startFromApp() {
		AppRunner.start(AppRunner.launcherIntent());
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(FloatingWindow.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildService(FloatingWindow.class, intent);
		service = controller.create().startCommand(0, 1).get();
		run(1500);
	}

	/** Lets the service run (polls, threads), then collects what it told the overlay service. */
	private void run(long millis) {
		AppRunner.run(millis);
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals("com.game.motionelf.floating.FloatingWindow", i.getComponent().getClassName());
			told.add(i);
		}
	}

	/** The last overlay service intent of the given type. */
	private Intent told(int type) {
		Intent last = null;
		for (Intent i : told) {
			last = i.getIntExtra("type", -1) == type ? i : last;
		}
		assertNotNull("no type " + type, last);
		return last;
	}

	private void inFront(String pkg, String cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	/** The broadcasts with this action (and this "action" extra), in order. */
	private List<Intent> sent(String action, String extra) {
		List<Intent> out = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction()) && extra.equals(i.getStringExtra("action"))) {
				out.add(i);
			}
		}
		return out;
	}

	private Intent lastEvent(String extra) {
		List<Intent> events = sent("tormeren_gamepad_service_event", extra);
		assertFalse("no " + extra, events.isEmpty());
		return events.get(events.size() - 1);
	}

	private String notice() {
		return shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString();
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent("tormeren_floating_service_event").putExtra("action", action));
	}

	/** A BLE scan from the driver screen that finds the pad in reach. */
	private void connectBlePad(String name, int mode) {
		BleHelper.padInReach = name;
		BleHelper.padMode = mode;
		broadcast("ble_scan_event");
		run(2500);
	}

	// ---- job 1: start

	@Test
	public void startShowsTheNoticeAndBringsItsPartsUp() {
		app.getSharedPreferences("APP_MANAGE_SHARE", 0).edit().putInt("KEYMAPPING_MODE", 2).commit();
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
		startFromApp();
		assertEquals("星驰按键映射服务：【手柄未连接】", notice());
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(ActivityStart.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(ServiceState.screenWidth / 1280f, ServiceState.scaleX, 0.001f);
		assertTrue(ServiceState.screenWidth >= ServiceState.screenHeight);
		assertEquals(2, service.keyMapping.mode);
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("tormeren_floating_service_event")));
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.overlayView));
		assertNotNull(service.floatingLayer);
		assertNotNull(service.bleHelper);
		assertEquals("", told(6).getStringExtra("pkg"));
		// The startup task loaded the X9 games.
		assertEquals(Arrays.asList(X9_GAME), Arrays.asList(ServiceState.x9Packages));
	}

	@Test
	public void aServiceTheSystemStopsTakesItsOverlayAndReceiverAlong() {
		startFromApp();
		controller.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("tormeren_floating_service_event")));
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.overlayView));
		assertNull(FloatingWindow.instance);
	}

	// ---- job 2: link state polling

	@Test
	public void aConnectedGamepadAndAListedGameTurnMappingOnAndADisconnectTurnsItOff() {
		KeyMapping.padConnected = true;
		inFront(GAME, GAME + ".MainActivity");
		startFromApp();
		assertEquals("星驰按键映射服务：【手柄已连接】", notice());
		assertNotNull(service.keyMapping.configuration);
		assertTrue(service.x9Active);
		assertEquals(GAME, told(0).getStringExtra("pkg"));
		assertEquals(1, told(0).getIntExtra("x9", 0));
		// The driver was reached: its mode and root went to the overlay service (types 2 and 5).
		assertEquals(1, told(2).getIntExtra("driver", -1));
		assertEquals(1, told(2).getIntExtra("root", 0));
		assertEquals(1, told(5).getIntExtra("x9", 0));
		Intent event = lastEvent("gamepad_state");
		assertEquals(26400, event.getIntExtra("driverVersion", 0));
		assertEquals(1, event.getIntExtra("connectState", 0));
		assertEquals(1, event.getIntExtra("deviceCount", 0));
		assertEquals(0, event.getIntExtra("deviceType", -1));
		assertEquals(1, event.getIntExtra("keyReady", 0));

		KeyMapping.padConnected = false;
		run(1500);
		assertEquals("星驰按键映射服务：【手柄未连接】", notice());
		assertNull(service.keyMapping.configuration);
		assertFalse(service.x9Active);
		assertEquals(-1, told.get(told.size() - 1).getIntExtra("x9", 0));
		assertEquals(1, told.get(told.size() - 1).getIntExtra("type", -1));
		event = lastEvent("gamepad_state");
		assertEquals(0, event.getIntExtra("connectState", 1));
		assertEquals(-1, event.getIntExtra("deviceType", 0));
		assertEquals(0, event.getIntExtra("keyReady", 1));
	}

	@Test
	public void theDriverScreensActivationReachesTheDriverAgain() {
		KeyMapping.driverVersion = -1;
		startFromApp();
		// Fifteen tries a second apart, then the driver counts as missing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		run(100);
		assertEquals(-1, lastEvent("gamepad_state").getIntExtra("driverVersion", 0));
		assertEquals(0, told(2).getIntExtra("driver", -1));
		assertEquals(-1, told(2).getIntExtra("root", 0));

		KeyMapping.driverVersion = 26400;
		Intent activate = new Intent(app, TormerenAppActivity.class).putExtra("activeEngine", "true");
		Activity activity = Robolectric.buildActivity(TormerenAppActivity.class, activate).create().get();
		assertTrue(activity.isFinishing());
		controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		run(300);
		assertEquals(26400, lastEvent("gamepad_state").getIntExtra("driverVersion", 0));
		assertEquals(1, told(2).getIntExtra("driver", -1));
	}

	// ---- job 3: per-game mapping

	@Test
	public void eachListedGameGetsItsMappingAndAnX9GameItsLaunchTip() {
		app.getSharedPreferences("SELFDEFINE_CFG", 0).edit().putString(GAME, LAYOUT).commit();
		KeyMapping.padConnected = true;
		inFront(GAME, GAME + ".MainActivity");
		startFromApp();
		assertEquals(LAYOUT, service.keyMapping.configuration);
		assertEquals(0, service.keyMapping.x9SocketMode);
		assertTrue(sent("tormeren_floating_server_event", "launch_force").isEmpty());

		// The X9 game has no saved layout (the driver keeps its own), and asks for the 2.4G tip.
		inFront(X9_GAME, X9_GAME + ".MainActivity");
		run(1200);
		assertEquals("", service.keyMapping.configuration);
		assertEquals(1, service.keyMapping.x9SocketMode);
		assertEquals("24g", sent("tormeren_floating_server_event", "launch_force").get(0).getStringExtra("extra"));

		inFront("com.android.settings", "com.android.settings.Settings");
		run(1200);
		assertNull(service.keyMapping.configuration);
		assertFalse(service.x9Active);
		assertEquals("com.android.settings", told(0).getStringExtra("pkg"));
	}

	// ---- job 4: ScreenReceiver

	@Test
	public void aNewOverlayServiceLearnsTheStateAndASavedLayoutIsReloaded() {
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
		KeyMapping.padConnected = true;
		inFront(GAME, GAME + ".MainActivity");
		startFromApp();
		told.clear();
		broadcast("fw_request_change");
		run(300);
		assertEquals(GAME, told(2).getStringExtra("pkg"));
		Intent update = sent("tormeren_floating_server_event", "update_floating").get(0);
		assertEquals(GAME, update.getStringExtra("pkg"));
		assertEquals(1, update.getIntExtra("x9", 0));

		// The overlay's key panel saved a layout and asks for the reload.
		app.getSharedPreferences("SELFDEFINE_CFG", 0).edit().putString(GAME, LAYOUT).commit();
		broadcast("selfdefine_updateframe");
		run(300);
		assertEquals(LAYOUT, service.keyMapping.configuration);
		assertEquals(LAYOUT, service.floatingLayer.mapping);
	}

	@Test
	public void aBleScanGivesItsOutcomeAndACancelGivesNone() {
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
		startFromApp();
		connectBlePad("X9ET", 1);
		Intent outcome = lastEvent("ble_scan_result");
		assertEquals(1, outcome.getIntExtra("result", 0));
		assertEquals(1, outcome.getIntExtra("bleState", 0));
		assertEquals(1, outcome.getIntExtra("bleMode", 0));
		assertEquals(1, outcome.getIntExtra("deviceType", 0));
		assertEquals("星驰按键映射服务：【手柄已连接】", notice());

		BleHelper.padInReach = "X9ET-2";
		broadcast("ble_scan_event");
		run(300);
		assertEquals(1, lastEvent("gamepad_state").getIntExtra("scanBlocked", 0));
		broadcast("ble_scan_cancel_event");
		run(2500);
		assertEquals(1, sent("tormeren_gamepad_service_event", "ble_scan_result").size());
		assertEquals(0, lastEvent("gamepad_state").getIntExtra("scanBlocked", 1));
		// With no pad in reach the scan ends at the scan page's 40 s with nothing found.
		BleHelper.padInReach = null;
		broadcast("ble_scan_event");
		run(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals(0, lastEvent("ble_scan_result").getIntExtra("result", 1));
	}

	// ---- job 5: test events

	@Test
	public void theKeyMappingTestScreenGetsKeyEventsAndBleFramesUntilItIsLeft() {
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
		startFromApp();
		connectBlePad("X9ET", 0);
		inFront(app.getPackageName(), PollHandler.TEST_SCREEN);
		run(1500);
		assertEquals(View.VISIBLE, service.overlayView.getVisibility());
		long t = SystemClock.uptimeMillis();
		service.overlayView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		run(100);
		Intent key = sent("keymapping_test_event", "km_key_event").get(0);
		assertEquals(1, key.getIntExtra("extra", 0));
		assertTrue(key.getLongExtra("extra1", 0) > 0);
		assertFalse(sent("keymapping_test_event", "km_ble_frame").isEmpty());

		inFront(GAME, GAME + ".MainActivity");
		run(1500);
		assertEquals(View.INVISIBLE, service.overlayView.getVisibility());
		assertEquals(1, sent("keymapping_test_event", "stop_testing").size());
		assertEquals(1, told(3).getIntExtra("x9", 0));
		int frames = sent("keymapping_test_event", "km_ble_frame").size();
		service.overlayView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		run(1500);
		assertEquals(1, sent("keymapping_test_event", "km_key_event").size());
		assertEquals(frames, sent("keymapping_test_event", "km_ble_frame").size());
	}

	// ---- job 6: orientation flip and exit

	@Test
	public void aTurnedScreenFlipsTouchesAndTheHubsExitStopsEverything() {
		startFromApp();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		service.onConfigurationChanged(app.getResources().getConfiguration());
		assertTrue(service.keyMapping.touchFlip);
		shadowOf(wm.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		service.onConfigurationChanged(app.getResources().getConfiguration());
		assertFalse(service.keyMapping.touchFlip);

		Activity hub = AppRunner.start(new Intent(app, ActivityMotionelf.class));
		View exit = null;
		for (View v : hub.findViewById(R.id.layout_entries).getTouchables()) {
			exit = app.getString(R.string.keymap_exit).equals(((android.widget.TextView) v).getText().toString()) ? v : exit;
		}
		exit.performClick();
		run(100);
		assertTrue(hub.isFinishing());
		assertTrue(service.keyMapping.exited);
		assertTrue(shadowOf(service).isForegroundStopped());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("tormeren_floating_service_event")));
		assertEquals(1, sent("keymapping_test_event", "stop_testing").size());
		assertNotNull(told(3));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
