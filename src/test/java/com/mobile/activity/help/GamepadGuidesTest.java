/*
 * Tests the gamepad guide screens reached from the hub under Robolectric. setUp starts the
 * FloatingWindow service and the hub; each test then taps through model selection, the pairing and
 * failure guides and the help pages, checking which screen each tap asks for. Pad state comes from
 * static fields (KeyMapping.padConnected, BleHelper.padInReach, XiaoyouState) and from the shadow
 * Bluetooth adapter, and it reaches the pages after AppRunner.run lets the service report it.
 * asked, open and askedAction consume the started-activity queue in order, so drain or an earlier
 * assertion must take every earlier start before the next check.
 */
package com.mobile.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ble.BleHelper;
import com.android.motionelf.FloatingWindow;
import com.android.motionelf.KeyMapping;
import com.android.motionelf.KeyMappingServiceTest;
import com.driver.state.DriverState;
import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityUpgrade;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_driver;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;
import com.motionelf.settings.XiaoyouState;
import com.tormeren.home.activity.FeedbackActivity;
import com.velverex.AppConfig;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** The gamepad guides from the hub's gamepad entry, with the pad set on the key-mapping service's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GamepadGuidesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The default adapter; its shadow's enabled flag and set of bonded devices decide which X9ET
	 * guide the selection opens.
	 */
	private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	private Activity hub;

	@Before
	public void setUp() {
		StubServer.start();
		KeyMappingServiceTest.resetDevices();
		DriverState.connectState = DriverState.deviceCount = 0;
		DriverState.deviceType = -1;
		AppConfig.x9etConnected = false;
		// All Xiaoyou flags start at 0, so the key test opens key detect until a test sets them.
		XiaoyouState.purchased = XiaoyouState.disabled = XiaoyouState.authorized = XiaoyouState.connectedMode = 0;
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
		// The app's start leaves the key-mapping service running under the hub.
		Robolectric.buildService(FloatingWindow.class, new Intent(app, FloatingWindow.class)).create().startCommand(0, 1);
		hub = AppRunner.start(new Intent(app, ActivityMotionelf.class));
		// 1500 ms lets the service report its first state to the hub before the tests tap
		// anything.
		AppRunner.run(1500);
		drain();
	}

	/** Passes over what was asked for so far (the driver screen's notices). */
	private void drain() {
		// Empties the queue, discarding every screen the hub or the service's notices asked for up
		// to now.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// passed over
		}
	}

	/** The hub's gamepad entry: the model selection. */
	private Activity selection() {
		tap(hub, R.string.guides_gamepad_entry);
		return open(mobile_activity_gamepad_selection.class);
	}

	/** A new selection, this model's button, and the screen it asked for (the selection closes). */
	private Intent select(int button) {
		Activity selection = selection();
		selection.findViewById(button).performClick();
		// The idle lets the click's posted work finish; the selection must have closed, and the
		// start it asked for is returned unchecked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(selection.isFinishing());
		return shadowOf(app).getNextStartedActivity();
	}

	/** A scan from the driver screen finds the BLE pad in reach and the service connects it. */
	private void connectBlePad() {
		BleHelper.padInReach = "feizhi X9ET";
		// The broadcast goes straight to the service, which connects the pad it finds; 2500 ms
		// gives it time to do so.
		app.sendBroadcast(new Intent("tormeren_floating_service_event").putExtra("action", "ble_scan_event"));
		AppRunner.run(2500);
	}

	/** The next screen asked for must be this one; returns its intent. */
	private Intent asked(Class<?> cls) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	private Activity open(Class<?> cls) {
		return AppRunner.start(asked(cls));
	}

	private String askedAction() {
		return shadowOf(app).getNextStartedActivity().getAction();
	}

	private int askedFeedback() {
		return asked(FeedbackActivity.class).getIntExtra("enterId", 0);
	}

	/** Clicks the view that shows this text, as the user does. */
	private static void tap(Activity a, int text) {
		// Found by its visible text, not by id, so a missing string fails with that text as the
		// message.
		View view = AppRunner.byText(a.getWindow().getDecorView(), a.getString(text));
		assertNotNull(a.getString(text), view);
		view.performClick();
	}

	private BluetoothDevice bonded(int n, String name) {
		// The last address digit is n, so each n from 0 to 9 gives a distinct device; its name is
		// set on the shadow.
		BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:5" + n);
		shadowOf(device).setName(name);
		return device;
	}

	/** A swipe over the page's scroll view, from x to x. */
	private static void swipe(Activity page, float from, float to) {
		View scroll = page.findViewById(R.id.layout_scrollview);
		// The scroll view's own touch listener gets a down event and then an up event 10 ms later;
		// a page turns by the change in x, for example from 500 to 300 is leftward.
		View.OnTouchListener listener = shadowOf(scroll).getOnTouchListener();
		listener.onTouch(scroll, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		listener.onTouch(scroll, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 100, 0));
	}

	// ---- job 1: model selection

	@Test
	public void theSelectionOpensThePageForTheModelAndItsState() {
		// X9 on the 2.4G receiver, as the service reports it.
		KeyMapping.padConnected = true;
		AppRunner.run(1500);
		// Once the service has reported the X9 connected, the selection goes straight to the
		// connected page.
		assertEquals(mobile_activity_gamepad_connected_x9.class.getName(), select(R.id.btn_x9).getComponent().getClassName());
		KeyMapping.padConnected = false;
		AppRunner.run(1500);
		// No X9 in the state nor in /proc/bus/input/devices: the hint, and the connecting guide over the selection.
		Activity selection = selection();
		selection.findViewById(R.id.btn_x9).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.st_hint_device_no_exist), ShadowToast.getTextOfLatestToast());
		// The X9ET button stays usable after the X9 hint.
		assertTrue(selection.findViewById(R.id.btn_x9et).isEnabled());
		Activity connecting = open(mobile_activity_gamepad_connection_x9.class);
		connecting.findViewById(R.id.tv_no_response).performClick();
		// The no-response link leads to the X9 scan-fail page.
		asked(mobile_activity_x9_scan_fail.class);
		connecting.findViewById(R.id.btn_back).performClick();
		assertTrue(connecting.isFinishing());
		selection.findViewById(R.id.btn_back).performClick();
		assertTrue(selection.isFinishing());

		// X9ET: a bonded pad (by its name, Bluetooth on) is only to be reconnected, else it is to be paired.
		shadowOf(bluetooth).setEnabled(true);
		// A bonded device named Speaker does not count, so guide 2, the pairing guide, opens.
		shadowOf(bluetooth).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(bonded(1, "Speaker"))));
		assertEquals(mobile_activity_gamepad_connection_x9et2.class.getName(), select(R.id.btn_x9et).getComponent().getClassName());
		shadowOf(bluetooth).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(bonded(1, "Speaker"), bonded(2, "FEIZHI X9ET"))));
		// FEIZHI X9ET in upper case still matches, so guide 1, the reconnect guide, opens.
		assertEquals(mobile_activity_gamepad_connection_x9et1.class.getName(), select(R.id.btn_x9et).getComponent().getClassName());
		shadowOf(bluetooth).setEnabled(false);
		// With Bluetooth off, bonded devices are not consulted, so guide 2 opens again.
		assertEquals(mobile_activity_gamepad_connection_x9et2.class.getName(), select(R.id.btn_x9et).getComponent().getClassName());
		connectBlePad();
		assertEquals(mobile_activity_gamepad_connected_x9et.class.getName(), select(R.id.btn_x9et).getComponent().getClassName());
	}

	// ---- job 2: connected pages

	@Test
	public void aConnectedPageOpensItsToolsAndGoesBackWhenThePadGoes() {
		connectBlePad();
		Activity page = AppRunner.start(select(R.id.btn_x9et));
		AppRunner.run(1500);
		// After 1500 ms the page is still open, because the pad stays connected.
		assertFalse(page.isFinishing());
		page.findViewById(R.id.btn_km).performClick();
		asked(mobile_activity_driver.class);
		// Key test: key mapping only for a bought, enabled, authorised Xiaoyou in its connected mode.
		page.findViewById(R.id.tv_key_test).performClick();
		asked(mobile_activity_key_detect.class);
		// With purchased, authorized and connectedMode set to 1 and disabled still 0, the key test
		// leads to key mapping.
		XiaoyouState.purchased = XiaoyouState.authorized = XiaoyouState.connectedMode = 1;
		page.findViewById(R.id.tv_key_test).performClick();
		asked(mobile_activity_keymapping.class);
		// Setting disabled to 1 alone sends the key test back to key detect.
		XiaoyouState.disabled = 1;
		page.findViewById(R.id.tv_key_test).performClick();
		asked(mobile_activity_key_detect.class);

		BleHelper.padInReach = null;
		AppRunner.run(2500);
		// Once the pad is out of reach, the service reports it gone, and the page closes and asks
		// for the selection.
		assertTrue(page.isFinishing());
		asked(mobile_activity_gamepad_selection.class);

		// The X9's page checks /proc/bus/input/devices, where no X9 is: it goes back at once.
		KeyMapping.padConnected = true;
		AppRunner.run(1500);
		page = AppRunner.start(select(R.id.btn_x9));
		page.findViewById(R.id.tv_1).performClick();
		asked(mobile_activity_driver.class);
		tap(page, R.string.guides_connect_fail);
		asked(mobile_activity_gamepad_connection_x9_pair.class);
		AppRunner.run(1500);
		// Even though padConnected is true, the X9 page closes after 1500 ms because its own
		// input-device check finds no X9.
		assertTrue(page.isFinishing());
		asked(mobile_activity_gamepad_selection.class);
		// Factory optimisation: the hub's page type 2 / main type 1.
		page.findViewById(R.id.btn_origin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, (int) ReflectionHelpers.getField(hub, "pageType"));
		assertEquals(1, (int) ReflectionHelpers.getField(hub, "pageMainType"));
	}

	/** The X9 in /proc/bus/input/devices, as the X9 pages below read it. */
	static volatile boolean x9InInput;

	/**
	 * Its input-device check returns x9InInput, so a test can make the X9 appear or vanish.
	 */
	public static class ConnectedX9 extends mobile_activity_gamepad_connected_x9 {
		@Override
		public boolean isDeviceConnected() {
			return x9InInput;
		}
	}

	/**
	 * Like ConnectedX9, its check returns x9InInput, so the X9 can be made to arrive while the
	 * page waits.
	 */
	public static class ConnectingX9 extends mobile_activity_gamepad_connection_x9 {
		@Override
		public boolean isDeviceConnected() {
			return x9InInput;
		}
	}

	@Test
	public void aTurnedX9PageWatchesThePadOnlyAsItsNewSelf() {
		x9InInput = true;
		// recreate destroys the page and builds a new one; exactly one selection start after
		// x9InInput turns false shows that only the new instance watches the pad.
		Robolectric.buildActivity(ConnectedX9.class).setup().recreate();
		x9InInput = false;
		AppRunner.run(1500);
		asked(mobile_activity_gamepad_selection.class);
		assertNull(shadowOf(app).getNextStartedActivity());

		// For the connecting page, the X9 appearing asks for the connected page exactly once.
		Robolectric.buildActivity(ConnectingX9.class).setup().recreate();
		x9InInput = true;
		AppRunner.run(1500);
		asked(mobile_activity_gamepad_connected_x9.class);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// ---- job 3: pairing guides

	@Test
	public void aPairingGuideLeadsToSettingsAndHelpAndOnToTheConnectedPage() throws Exception {
		// Kept as a controller so the guide can be paused and resumed; it is built from the intent
		// the selection asked for.
		ActivityController<?> controller = Robolectric.buildActivity(mobile_activity_gamepad_connection_x9et2.class,
				select(R.id.btn_x9et)).setup();
		Activity guide = (Activity) controller.get();
		AppRunner.screenshot(guide.getWindow().getDecorView(), "guide_pair");
		guide.findViewById(R.id.tv_step_1_desc).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, askedAction());
		tap(guide, R.string.guides_pair_fail);
		asked(mobile_activity_gamepad_pair_fail.class);
		guide.findViewById(R.id.tv_search_fail).performClick();
		asked(mobile_activity_gamepad_search_fail.class);

		// "Paired?": yes opens the driver screen to activate key mapping.
		tap(guide, R.string.guides_pair_succ);
		// The pair-success tap asks a dialog for a result; the dialog's start is taken from the
		// for-result queue, and open takes it from the plain queue.
		IntentForResult paired = shadowOf(guide).getNextStartedActivityForResult();
		Activity dialog = open(mobile_activity_common_dialog.class);
		assertEquals(app.getString(R.string.st_active_keymapping), dialog.getIntent().getStringExtra("title"));
		dialog.findViewById(R.id.btn_confirm).performClick();
		// receiveResult delivers the dialog's result to the guide's onActivityResult, as the
		// system would.
		shadowOf(guide).receiveResult(paired.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		asked(mobile_activity_driver.class);
		assertTrue(guide.isFinishing());

		// Back from Bluetooth settings with the pad connected: on to its page (each guide).
		Activity again = AppRunner.start(select(R.id.btn_x9et));
		again.findViewById(R.id.btn_back).performClick();
		asked(mobile_activity_gamepad_selection.class);
		Activity reconnect = AppRunner.start(new Intent(app, mobile_activity_gamepad_connection_x9et1.class));
		reconnect.findViewById(R.id.tv_step_3_title).performClick();
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, askedAction());
		// A fresh guide 2 is opened and then the pad connects; on resume the guide moves to the
		// connected page and closes.
		controller = Robolectric.buildActivity(mobile_activity_gamepad_connection_x9et2.class).setup();
		connectBlePad();
		controller.pause().resume();
		asked(mobile_activity_gamepad_connected_x9et.class);
		assertTrue(((Activity) controller.get()).isFinishing());
		// With the pad connected, guide 1 and the X9 pair guide both close as soon as they start.
		assertTrue(AppRunner.start(new Intent(app, mobile_activity_gamepad_connection_x9et1.class)).isFinishing());
		assertTrue(AppRunner.start(new Intent(app, mobile_activity_gamepad_connection_x9_pair.class)).isFinishing());
	}

	// ---- job 4: failure help

	@Test
	public void theFailureHelpOffersFirmwareUpdateAndTheActivationWays() {
		Activity guide = AppRunner.start(select(R.id.btn_x9et));
		tap(guide, R.string.guides_pair_fail);
		Activity pairFail = open(mobile_activity_gamepad_pair_fail.class);
		pairFail.findViewById(R.id.tv_step_3_title1).performClick();
		// The step 3 title leads to the firmware upgrade screen.
		asked(ActivityUpgrade.class);
		pairFail.findViewById(R.id.btn_back).performClick();
		asked(mobile_activity_gamepad_selection.class);
		assertTrue(pairFail.isFinishing());

		tap(guide, R.string.guides_search_fail);
		Activity searchFail = open(mobile_activity_gamepad_search_fail.class);
		tap(searchFail, R.string.guides_way_xiaoyou);
		asked(mobile_activity_active_help_xiaoyou.class);
		tap(searchFail, R.string.guides_way_yun);
		asked(mobile_activity_active_help_yun.class);
		searchFail.findViewById(R.id.tv_step_23_title).performClick();
		Activity computer = open(mobile_activity_active_help_computer.class);
		computer.findViewById(R.id.btn_back).performClick();
		assertTrue(computer.isFinishing());
		searchFail.findViewById(R.id.btn_back).performClick();
		asked(mobile_activity_gamepad_selection.class);
	}

	// ---- job 5: activation help, instructions and FAQ

	@Test
	public void theXiaoyouHelpLeadsToTheShopTheFaqAndTheSettings() {
		Activity guide = AppRunner.start(select(R.id.btn_x9et));
		tap(guide, R.string.guides_search_fail);
		tap(open(mobile_activity_gamepad_search_fail.class), R.string.guides_way_xiaoyou);
		Activity help = open(mobile_activity_active_help_xiaoyou.class);
		Spanned step = (Spanned) ((TextView) help.findViewById(R.id.tv_txt_1)).getText();
		// Only the first colour span is checked; it must cover exactly the developer-options
		// words.
		ForegroundColorSpan blue = step.getSpans(0, step.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xFF008BD3, blue.getForegroundColor());
		assertEquals("开发者选项", step.subSequence(step.getSpanStart(blue), step.getSpanEnd(blue)).toString());
		tap(help, R.string.guides_developer);
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, askedAction());
		tap(help, R.string.guides_feedback);
		// Feedback opened from this page carries enterId 1.
		assertEquals(1, askedFeedback());
		tap(help, R.string.guides_normal_problem);
		Activity faq = open(mobile_activity_xiaoyou_normal_problem.class);
		assertTrue(AppRunner.texts(faq).contains(app.getString(R.string.guides_faq)));
		faq.findViewById(R.id.btn_back).performClick();
		assertTrue(faq.isFinishing());

		tap(help, R.string.guides_xiaoyou);
		Activity xiaoyou = open(mobile_activity_xiaoyou_instruction.class);
		tap(xiaoyou, R.string.guides_buy);
		Intent shop = shadowOf(app).getNextStartedActivity();
		// The buy button opens the shop page through ACTION_VIEW.
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("https://detail.tmall.com/item.htm?id=531042461916", shop.getDataString());
		xiaoyou.findViewById(R.id.btn_back).performClick();
		assertTrue(xiaoyou.isFinishing());

		tap(hub, R.string.guides_xiaomi_entry);
		Activity xiaomi = open(mobile_activity_xiaomi_instruction.class);
		tap(xiaomi, R.string.guides_open_settings);
		assertEquals(Settings.ACTION_SETTINGS, askedAction());
	}

	// ---- job 6: problem-help pages

	@Test
	public void theProblemHelpPagesTurnByArrowAndSwipeAndEachSendsItsFeedback() throws Exception {
		tap(hub, R.string.driver_entry);
		open(mobile_activity_driver.class).findViewById(R.id.btn_help).performClick();
		Activity help1 = open(mobile_activity_help1.class);
		View content = help1.findViewById(R.id.layout_solution_content);
		// The solution content starts hidden; each click on its row toggles it, and the icon is
		// rotated to 90 while it is open.
		assertEquals(View.GONE, content.getVisibility());
		help1.findViewById(R.id.layout_solution).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(90f, help1.findViewById(R.id.iv_icon_s).getRotation(), 0f);
		help1.findViewById(R.id.layout_solution).performClick();
		assertEquals(View.GONE, content.getVisibility());
		help1.findViewById(R.id.btn_feedback).performClick();
		assertEquals(1, askedFeedback());
		// A 200 px leftward swipe does not turn help1; its next arrow does.
		swipe(help1, 500, 300);
		assertFalse(help1.isFinishing());
		help1.findViewById(R.id.iv_next_hint).performClick();
		assertTrue(help1.isFinishing());

		Activity help2 = open(mobile_activity_help2.class);
		// A 350 px rightward swipe goes back, closing help2 and asking for help1.
		swipe(help2, 100, 450);
		assertTrue(help2.isFinishing());
		asked(mobile_activity_help1.class);
		help2 = AppRunner.start(new Intent(app, mobile_activity_help2.class));
		help2.findViewById(R.id.btn_feedback).performClick();
		// The feedback keeps the page it came from.
		Activity feedback = AppRunner.start(asked(FeedbackActivity.class));
		((EditText) feedback.findViewById(R.id.content)).setText("蓝牙手柄连不上");
		((EditText) feedback.findViewById(R.id.contact)).setText("qq 12345");
		// The post goes to StubServer; the last stored feedback carries help2's enterId of 2.
		feedback.findViewById(R.id.post).performClick();
		AppRunner.run(1000);
		JSONArray stored = StubServer.state().getJSONArray("feedbacks");
		JSONObject last = stored.getJSONObject(stored.length() - 1);
		assertEquals("蓝牙手柄连不上", last.getString("content"));
		assertEquals("2", last.getString("enterId"));
		// A 400 px leftward swipe turns help2 to help3.
		swipe(help2, 500, 100);

		Activity help3 = open(mobile_activity_help3.class);
		help3.findViewById(R.id.btn_feedback).performClick();
		assertEquals(3, askedFeedback());
		// Testing key mapping needs a connected pad, else a notice says so.
		help3.findViewById(R.id.btn_way_active).performClick();
		assertEquals(app.getString(R.string.phone_driver_keymapping_test_err), asked(mobile_activity_common_dialog.class).getStringExtra("desc"));
		KeyMapping.padConnected = true;
		AppRunner.run(1500);
		// drain drops the notices started while the service reported the new state.
		drain();
		help3.findViewById(R.id.btn_way_active).performClick();
		asked(mobile_activity_keymapping.class);
		help3.findViewById(R.id.iv_last_hint).performClick();
		asked(mobile_activity_help2.class);
		help3 = AppRunner.start(new Intent(app, mobile_activity_help3.class));
		help3.findViewById(R.id.iv_next_hint).performClick();
		Activity last4 = open(mobile_activity_help3_1.class);
		last4.findViewById(R.id.btn_solution).performClick();
		// The solution button on help3_1 opens feedback with no enterId extra at all.
		assertFalse(asked(FeedbackActivity.class).hasExtra("enterId"));
	}

	// ---- job 7: X9 scan help

	@Test
	public void theScanHelpShowsTheOkOrTheFailResult() {
		// The driver screen opens the scan-ok page after a scan that connected the pad.
		Activity ok = AppRunner.start(new Intent(app, mobile_activity_x9_scan_ok.class));
		ok.findViewById(R.id.btn_help_one).performClick();
		Activity help = open(mobile_activity_x9_scan_help_2.class);
		help.findViewById(R.id.btn_ok).performClick();
		// Each result button shows its own layout and hides the other one.
		assertEquals(View.VISIBLE, help.findViewById(R.id.layout_result_ok).getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.layout_result_fail).getVisibility());
		help.findViewById(R.id.btn_fail).performClick();
		assertEquals(View.GONE, help.findViewById(R.id.layout_result_ok).getVisibility());
		assertEquals(View.VISIBLE, help.findViewById(R.id.layout_result_fail).getVisibility());
		help.findViewById(R.id.btn_back).performClick();
		assertTrue(help.isFinishing());
	}
}
