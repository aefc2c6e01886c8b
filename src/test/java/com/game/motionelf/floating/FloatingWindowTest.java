/*
 * Tests FloatingWindow through a ServiceController. create runs onCreate and lets start-up
 * requests finish, and send delivers start commands carrying type, pkg, pid and x9 extras, each
 * with a higher start id. Service, settings and device state are static, so setUp resets
 * FloatingWindow.instance, FloatingSettings, DeviceState and both cached game lists before each
 * test. Overlays are found among the views added to the window manager shadow, and shown, click,
 * tap and text act only on views that are visible all the way up their parent chain. Results are
 * read back from StubServer's calls and stats, the recorded analytics events, toasts and saved
 * preferences.
 */
package com.game.motionelf.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.floating.panel.ConfigItem;
import com.game.motionelf.floating.panel.ConfigPanel;
import com.game.motionelf.floating.panel.KeyConfig;
import com.gamepad.state.DeviceState;
import com.tormeren.common.WindowHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.StubServer;

/** The overlay service, driven by the intents and broadcasts that the key-mapping service sends, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class FloatingWindowTest {

	/**
	 * The package that tests save as a listed game. StubServer has skills and a promotion for it.
	 */
	static final String GAME = "com.tencent.tmgp.sgame";

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<FloatingWindow> controller;
	private FloatingWindow service;
	/**
	 * Incremented before each start command, so every command gets its own id, as Android gives
	 * them.
	 */
	private int startId;

	@Before
	public void setUp() {
		StubServer.start();
		MobclickAgent.events.clear();
		// Static state outlives a test in the same sandbox, as it outlives a service in one process.
		FloatingWindow.instance = null;
		FloatingSettings.currentPackage = "";
		FloatingSettings.testMode = false;
		DeviceState.x9State = -1;
		DeviceState.x9Type = -1;
		DeviceState.x9ExtMode = -1;
		DeviceState.errNo = 0;
		DeviceState.x9Ext = null;
		// New empty lists, so a game saved in one test is not a game in the next unless it is
		// saved again.
		AppHelper.games = new ArrayList<String>();
		GameCache.games = new ArrayList<String>();
	}

	/** Creates the service as Android would, and lets its start-up requests finish. */
	private FloatingWindow create() {
		// Each call builds a new controller, so a later create in the same test gets a new service
		// instance.
		controller = Robolectric.buildService(FloatingWindow.class);
		service = controller.create().get();
		AppRunner.run(1500);
		return service;
	}

	/** Sends the service an intent of the given type with "pkg", "pid" and "x9", as the key-mapping service does. */
	private void send(int type, String pkg, int x9) {
		Intent intent = new Intent(app, FloatingWindow.class).putExtra("type", type).putExtra("pkg", pkg)
				.putExtra("pid", "42").putExtra("x9", x9);
		// withIntent sets the intent that onStartCommand receives, with flags 0 and the next start
		// id.
		controller.withIntent(intent).startCommand(0, ++startId);
		AppRunner.run(300);
	}

	/** Creates the service, syncs the game list from the stand-in and brings a listed game to the front with the gamepad connected. */
	private void gameInFront() {
		create();
		send(0, GAME, 1);
		send(1, GAME, 1);
	}

	static List<View> overlays() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// The window manager shadow lists the views added and not yet removed, so a removed
		// overlay drops out of this list.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/** The shown view with this id in any overlay, or null. */
	static View shown(int id) {
		// Roots are searched in the order they were added, and the first visible match wins, so a
		// hidden match in one root does not hide a shown one in another.
		for (View root : overlays()) {
			View view = root.findViewById(id);
			if (view != null && visible(view)) {
				return view;
			}
		}
		return null;
	}

	private static boolean visible(View view) {
		// Walks up the parents until a parent that is not a View ends the chain. Any ancestor that
		// is not VISIBLE makes the view count as not shown.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	static void click(int id) {
		View view = shown(id);
		assertNotNull("no shown view " + id, view);
		view.performClick();
		AppRunner.run(200);
	}

	/** A finger put down and lifted on the view (dx apart). */
	static void tap(View view, float dx) {
		// All events share the down time t: the move comes 50 ms after it and the lift 100 ms
		// after it, both at x 10+dx. With dx 0 the move is skipped, so the gesture is a plain tap.
		// The panel test passes 40 to drag a marker 40 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		if (dx != 0) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
		AppRunner.run(200);
	}

	static String text(int id) {
		return ((TextView) shown(id)).getText().toString();
	}

	/** Draws the shown overlays where their gravity puts them on the screen into target/screens/NAME.png. */
	static void screenshot(String name) throws Exception {
		// The bitmap takes the screen size that FloatingSettings records, and gets a flat
		// background before the overlays are drawn.
		int w = FloatingSettings.screenWidth;
		int h = FloatingSettings.screenHeight;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0xFF455A64);
		for (View root : overlays()) {
			if (root.getVisibility() != View.VISIBLE) {
				continue;
			}
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
			// A MATCH_PARENT side (-1) is measured EXACTLY at the screen size. Any other side is
			// measured AT_MOST, so wrap_content overlays keep their own size.
			root.measure(View.MeasureSpec.makeMeasureSpec(w, lp.width == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(h, lp.height == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			Rect out = new Rect();
			// Gravity.apply places the measured box inside the screen. For example, RIGHT|BOTTOM
			// for a 100x50 view on a 1280x720 screen gives out.left 1180 and out.top 670.
			Gravity.apply(lp.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, w, h), out);
			canvas.save();
			canvas.translate(out.left, out.top);
			root.draw(canvas);
			canvas.restore();
		}
		File file = new File("target/screens/" + name + ".png");
		// mkdirs creates target/screens the first time it is needed.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Lets a minute of service time pass (six ticks: one acting list check), then the requests finish. */
	static void minute() {
		// idleFor moves the main looper's clock forward and runs every task that falls due in
		// those 60 s, including ones the service schedules again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		AppRunner.run(1500);
	}

	/** The stand-in's stat entries, as "tag content" lines (post_stat) or the data (start_game). */
	static List<String> stats() {
		List<String> out = new ArrayList<String>();
		JSONArray stats = StubServer.state().optJSONArray("stats");
		for (int i = 0; i < stats.length(); i++) {
			JSONObject s = stats.optJSONObject(i);
			// post_stat entries have a tag and content, and are joined with a space. start_game
			// entries keep their data string as it is.
			out.add(s.has("tag") ? s.optString("tag") + " " + s.optString("content") : s.optString("data"));
		}
		return out;
	}

	// ---- job 1: start

	@Test
	public void startSetsUpAndAsksForTheState() {
		create();
		assertEquals(service, FloatingWindow.instance);
		// Under the landscape qualifier the width is at least the height. scale is the width over
		// 1280, for example 0.5 at 640 pixels wide.
		assertTrue(FloatingSettings.screenWidth >= FloatingSettings.screenHeight);
		assertEquals(FloatingSettings.screenWidth / 1280f, FloatingSettings.scale, 0.001f);
		// The first broadcast the service sends asks the key-mapping side for the current state
		// with fw_request_change.
		Intent asked = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("tormeren_floating_service_event", asked.getAction());
		assertEquals("fw_request_change", asked.getStringExtra("action"));
		// A receiver is registered for the server event action, which later tests broadcast to.
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("tormeren_floating_server_event")));
	}

	// ---- job 2: package and device updates

	@Test
	public void deviceIntentsAndBroadcastsReachTheService() {
		create();
		Intent driver = new Intent(app, FloatingWindow.class).putExtra("type", 2).putExtra("pkg", GAME)
				.putExtra("pid", "42").putExtra("x9", 1).putExtra("driver", 1).putExtra("root", 1)
				.putExtra("x9ty", 1).putExtra("x9et", "m3").putExtra("x9etcm", 0).putExtra("dataon", 3);
		controller.withIntent(driver).startCommand(0, ++startId);
		AppRunner.run(1000);
		// The driver extra lands in DeviceState.driver, and type 2 does not switch test mode on.
		assertEquals(1, DeviceState.driver);
		assertFalse(FloatingSettings.testMode);
		// Event 1 went through handleGameChange to a device stat.
		assertEquals("DEV_[otgMode:0]_[state:m3_sys]_[errNo:3]_[pid:42] [" + GAME + "]", stats().get(0));
		// Type 3 is the key test: the app's own package counts as a game while it lasts.
		controller.withIntent(new Intent(driver).putExtra("type", 3).putExtra("pkg", app.getPackageName())).startCommand(0, ++startId);
		AppRunner.run(300);
		assertTrue(FloatingSettings.testMode);
		// In test mode the tool bar shows for the app's own package.
		assertNotNull(shown(R.id.btn_tool));

		// An update_floating broadcast sets the package in front and the device state from its
		// extras, as start commands do.
		app.sendBroadcast(new Intent("tormeren_floating_server_event").putExtra("action", "update_floating")
				.putExtra("pkg", "com.android.settings").putExtra("pid", "7").putExtra("x9", -1));
		AppRunner.run(300);
		assertEquals("com.android.settings", FloatingSettings.currentPackage);
		assertEquals(-1, DeviceState.x9State);

		// With bletip, launch_force shows a message in an overlay whose OK button removes it. With
		// 24g the tip is a system toast instead.
		app.sendBroadcast(new Intent("tormeren_floating_server_event").putExtra("action", "launch_force").putExtra("extra", "bletip"));
		AppRunner.run(300);
		assertEquals(app.getString(R.string.str_launch_force_ble_tip), text(R.id.tv_message));
		click(R.id.btn_ok);
		assertNull(shown(R.id.tv_message));
		app.sendBroadcast(new Intent("tormeren_floating_server_event").putExtra("action", "launch_force").putExtra("extra", "24g"));
		AppRunner.run(300);
		assertEquals(app.getString(R.string.str_launch_force_24g_tip), ShadowToast.getTextOfLatestToast());
	}

	// ---- job 3: game detection and overlays

	@Test
	public void aListedGameBringsTheOverlaysUpAndAnotherPackageTakesThemDown() throws Exception {
		// Listing GAME and marking the first-game tutorial as seen leaves only the regular
		// overlays to come up.
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		com.tormeren.config.AppHelper.setFloatingFirstGame(app, false);
		gameInFront();
		View point = service.overlayController.pointView;
		assertTrue(overlays().contains(point) && point.getVisibility() == View.VISIBLE);
		assertNotNull(shown(R.id.btn_floating));
		assertNotNull(shown(R.id.btn_tool));
		screenshot("overlays");

		// Another package in front removes the point view from the window manager and hides both
		// buttons.
		send(1, "com.android.settings", 1);
		assertFalse(overlays().contains(point));
		assertNull(shown(R.id.btn_floating));
		assertNull(shown(R.id.btn_tool));
	}

	@Test
	public void gameCheckNeedsTheGamepadOrTheAppsOwnLaunch() {
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		create();
		// With x9 -1 a listed game brings no tool bar.
		send(0, GAME, -1);
		assertNull(shown(R.id.btn_tool));
		// Play-services packages are skipped without a stat.
		send(0, "com.google.android.gms.ui", 1);
		// Only the APP_ stat from the first command exists, because the play-services package
		// added none.
		assertEquals(1, stats().size());
		assertTrue(stats().get(0).startsWith("APP_"));
		// A game the app launched itself gets only the tool bar, even without the gamepad.
		send(100, GAME, -1);
		assertNotNull(shown(R.id.btn_tool));
		assertNull(shown(R.id.btn_floating));
		// Type 100 added no stat.
		assertEquals(1, stats().size());
		// In test mode the stored list is read afresh.
		FloatingSettings.testMode = true;
		send(0, "com.example.racing", 1);
		// Reading the stored list afresh fills GameCache with the saved GAME, while the unlisted
		// package is still no game.
		assertTrue(GameCache.games.contains(GAME));
		assertFalse(service.packageChecker.check("com.example.racing"));
	}

	@Test
	public void buttonAndToolBarClicksAct() {
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		com.tormeren.config.AppHelper.setFloatingFirstGame(app, false);
		gameInFront();
		// The floating button opens its menu again before each item. The hint item shows a toast,
		// and the article item starts the article page with the game's type.
		click(R.id.btn_floating);
		click(R.id.btn_float_hint);
		assertEquals(app.getString(R.string.str_hint_thumbl), ShadowToast.getTextOfLatestToast());
		click(R.id.btn_floating);
		click(R.id.btn_float_article);
		assertStarted("com.tormeren.home.activity.ActivityGameArticle", "type", "smoba");

		// The game brought the tool bar up open; each command closes it, and its handle opens it.
		assertEquals(GAME, text(R.id.tv_game));
		click(R.id.btn_skill);
		// The skill page is started from the intent the tool bar sent, to check that it receives
		// the package. Its window stays open until the end of the test.
		android.app.Activity skills = AppRunner.start(assertStarted("com.game.motionelf.activity.manager.ActivityGameSkill", "packageName", GAME));
		AppRunner.run(1500);
		assertTrue(AppRunner.texts(skills).contains("峡谷五人对战"));
		click(R.id.btn_tool);
		click(R.id.btn_promotion);
		assertStarted("com.game.motionelf.activity.manager.ActivityStartGamePromotion", "packageName", GAME);
		click(R.id.btn_tool);
		click(R.id.btn_main);
		assertStarted("com.game.motionelf.activity.ActivityStart", null, null);
		// Type 5 (command 14) folds the bar; the button's key command (300) opens the key panel.
		click(R.id.btn_tool);
		send(5, GAME, 1);
		assertNull(shown(R.id.tv_game));
		click(R.id.btn_floating);
		// The menu's keys item opens the key panel's target layout.
		click(R.id.btn_float_keys);
		assertNotNull(shown(R.id.layout_targets));

		// Type 104 is the app's game switch: the article; type 103 stops the service.
		send(104, GAME, 1);
		assertStarted("com.tormeren.home.activity.ActivityGameArticle", "type", "smoba");
		send(103, GAME, 1);
		// Type 103 clears the static instance, and the service stops itself.
		assertNull(FloatingWindow.instance);
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Only the skill page's own window is left.
		assertEquals(java.util.Arrays.asList(skills.getWindow().getDecorView()), overlays());
	}

	@Test
	public void toolBarFoldHoldsUntilAnotherGameComesToTheFront() {
		String other = "com.example.racing";
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME, other));
		com.tormeren.config.AppHelper.setFloatingFirstGame(app, false);
		gameInFront();
		assertNotNull(shown(R.id.tv_game));
		// The key-mapping service's activation: type 5 folds the bar, the device update after it leaves it folded.
		send(5, GAME, 1);
		send(2, GAME, 1);
		assertNull(shown(R.id.tv_game));
		// A save in the key panel leaves the bar as it was.
		click(R.id.btn_tool);
		click(R.id.btn_keys);
		AppRunner.run(1500);
		click(R.id.btn_save);
		assertNull(shown(R.id.tv_game));
		click(R.id.btn_close);
		// Only a different game coming to the front reopens the bar, showing that package's name.
		send(1, other, 1);
		assertEquals(other, text(R.id.tv_game));
	}

	private Intent assertStarted(String cls, String extra, String value) {
		// Pops the last started activity intent from Robolectric's queue. A service needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity, so every intent is checked for it, and for
		// the extra when one is named.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls, intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		if (extra != null) {
			assertEquals(value, intent.getStringExtra(extra));
		}
		return intent;
	}

	// ---- job 4: first-run tutorial

	@Test
	public void tutorialPagesOnceAndIsNotShownAgain() throws Exception {
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		// Without setFloatingFirstGame(false), the first game shows the tutorial overlay.
		gameInFront();
		View root = shown(R.id.layout_root);
		assertNotNull(root);
		// Expected top-left color of each of the five pages. Masking with 0xF0F0F0 drops the alpha
		// byte and the low four bits of each channel, so small shifts from decoding still match.
		int[] colors = { 0xFF3949AB, 0xFF00897B, 0xFF7CB342, 0xFFFB8C00, 0xFF8E24AA };
		for (int page = 0; page < 5; page++) {
			android.widget.ImageView image = (android.widget.ImageView) root.findViewById(R.id.iv_tutorial);
			int pixel = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
			assertEquals(colors[page] & 0xF0F0F0, pixel & 0xF0F0F0);
			if (page == 1) {
				screenshot("tutorial");
			}
			// A plain tap on the root moves to the next page, and the fifth tap closes the
			// tutorial.
			tap(root, 0);
		}
		assertFalse(overlays().contains(root));
		// Closing stores that the first game was seen, so the next type 0 for GAME shows no
		// tutorial.
		assertFalse(com.tormeren.config.AppHelper.isFloatingFirstGame(app));
		send(0, GAME, 1);
		assertNull(shown(R.id.layout_root));
	}

	// ---- job 6: game-list sync

	@Test
	public void listSyncChangesWhatCountsAsAGame() throws Exception {
		create();
		// Before any sync the game list is empty, so this package is not a game.
		send(0, "com.example.racing", 1);
		assertNull(shown(R.id.btn_tool));
		minute();
		// Here the single check asks only for the full list.
		assertEquals("[get_all_pkgnames]", actions().toString());
		// Every package in StubServer's list is kept.
		assertEquals(StubServer.state().getJSONObject("games").getJSONArray("packages").length(), AppHelper.games.size());
		send(0, "com.example.racing", 1);
		assertNotNull(shown(R.id.btn_tool));
	}

	@Test
	public void theGameListDateIsKeptUnderANewerTarget() {
		// From target 24 on, world-readable or world-writable preferences throw.
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// The date round-trips through preferences under target N without throwing.
		FloatingWindow.saveGamesTime(app, 5);
		assertEquals(5, FloatingWindow.getGamesTime(app));
	}

	@Test
	public void syncDownloadsTheListOnlyWhenTheServerDateIsNewer() throws Exception {
		long date = StubServer.state().getJSONObject("games").getLong("date");
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		// Storing the server's own date makes each check find nothing newer.
		FloatingWindow.saveGamesTime(app, date);
		create();
		minute();
		minute();
		// Two minutes give two date checks and no download.
		assertEquals("[get_new_update, get_new_update]", actions().toString());
		// A check takes two acting ticks: the date, then the list.
		StubServer.state().getJSONObject("games").put("date", date + 1);
		minute();
		minute();
		minute();
		// Of the three minutes, the two new calls are a date check that finds date + 1 and the
		// list download after it. The saved date then matches the server's.
		assertEquals("[get_new_update, get_new_update, get_new_update, get_all_pkgnames]", actions().toString());
		assertEquals(date + 1, FloatingWindow.getGamesTime(app));
		// The downloaded list brings in com.example.racing, which was not saved before.
		assertTrue(AppHelper.isGame("com.example.racing"));
	}

	// ---- job 7: stats

	@Test
	public void statsReachTheStatEndpointAndAnalytics() {
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		gameInFront();
		// Type 6 posts the session stats.
		send(6, GAME, 1);
		AppRunner.run(1000);
		List<String> stats = stats();
		// GAM_ for the game coming to the front is the first stat, then STA_ follows. A start_game
		// entry carries source 2.
		assertEquals("GAM_[otgMode:0]_[state:nul]_[errNo:0]_[pid:42] [" + GAME + "]", stats.get(0));
		assertTrue(stats.contains("STA_[otgMode:0]_[state:nul]_[errNo:0]_[pid:42] [" + GAME + "]"));
		assertTrue(stats.toString().contains("\"source\":2"));
		// Analytics gets PeriodTimeAll for the game, and PeriodTimeGame is recorded first.
		assertTrue(MobclickAgent.events.contains("PeriodTimeAll " + GAME));
		assertTrue(MobclickAgent.events.get(0).startsWith("PeriodTimeGame {box="));
	}

	// ---- job 5: hints

	@Test
	public void hintsQueueOneAfterAnother() {
		View targets = openPanel();
		// A system key's config brings its three notes, one after another.
		tap(target(targets, "BACK"), 0);
		String[] notes = { app.getString(R.string.str_android_key_limit), app.getString(R.string.str_android_key_desc1),
				app.getString(R.string.str_android_key_desc2) };
		// Queued together, the first shows 3 s after the last came in, then each stays 3 s.
		for (String note : notes) {
			// Each round moves the clock 3000 ms and then reads the note on screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			assertEquals(note, text(R.id.tv_toast));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// After the last note the hint window is removed and its field cleared.
		assertNull(shown(R.id.tv_toast));
		assertNull(service.hintWindow);
		// A single new hint shows sooner, within 1000 ms.
		service.showHint("again");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("again", text(R.id.tv_toast));
	}

	// ---- job 8: key-layout panel

	/** Opens the key panel from the tool bar for the game in front and waits for its layout. */
	private View openPanel() {
		// Marking the tutorial seen keeps its overlay from covering the tool bar.
		AppHelper.saveGames(app, java.util.Arrays.asList(GAME));
		com.tormeren.config.AppHelper.setFloatingFirstGame(app, false);
		gameInFront();
		// The game brings the tool bar up open, so its keys button can be clicked without opening
		// the bar first.
		click(R.id.btn_keys);
		AppRunner.run(1500);
		return shown(R.id.layout_targets);
	}

	/** The key marker whose label starts with the key's name. */
	static View target(View targets, String key) {
		ViewGroup group = (ViewGroup) targets;
		for (int i = 0; i < group.getChildCount(); i++) {
			// Each marker's label is the key name, a newline, then more text. Matching the name
			// plus a newline keeps A from matching a longer name that starts with A.
			if (((TextView) group.getChildAt(i)).getText().toString().startsWith(key + "\n")) {
				return group.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void panelChangesAndSavesAKeysRadiusAndSensitivity() throws Exception {
		View targets = openPanel();
		// GAME's layout has six key markers.
		assertEquals(6, ((ViewGroup) targets).getChildCount());
		assertEquals(app.getResources().getStringArray(R.array.panel_states)[0], text(R.id.tv_state));
		screenshot("panel");

		// THUMBL opens with radius 25 and sensitivity 64. The plus button adds 1 to the radius and
		// the up button adds 1 to the sensitivity.
		tap(target(targets, "THUMBL"), 0);
		assertEquals("设置按键 THUMBL", text(R.id.tv_title));
		assertEquals("25", text(R.id.tv_value_radius));
		assertEquals("64", text(R.id.tv_value_sensitivity));
		tap(shown(R.id.btn_plus), 0);
		tap(shown(R.id.btn_up), 0);
		assertEquals("26", text(R.id.tv_value_radius));
		assertEquals("65", text(R.id.tv_value_sensitivity));
		screenshot("config_panel");
		click(R.id.btn_confirm);
		assertNull(shown(R.id.btn_confirm));
		// A 40-pixel drag moves marker A to the right.
		tap(target(targets, "A"), 40);

		click(R.id.btn_save);
		// The saved layout is JSON stored under the package name in the SELFDEFINE_CFG
		// preferences.
		JSONArray keys = new JSONObject(app.getSharedPreferences("SELFDEFINE_CFG", 0).getString(GAME, null)).getJSONArray("keys");
		// The radius shows on screen as ten times its stored value, so 26 is saved as 2.6.
		assertEquals(2.6, keys.getJSONObject(0).getDouble("radius"), 0.001);
		assertEquals(65, keys.getJSONObject(0).getInt("sensitivity"));
		// x is stored in 1280-wide layout units, so 40 pixels become 40/scale units and are added
		// to A's starting 1120. At scale 0.5 that is 80, giving 1200.
		assertEquals(1120 + Math.round(40 / FloatingSettings.scale), keys.getJSONObject(1).getInt("x"));
		// Saving asks the key-mapping service to reload and checks the game again.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "selfdefine_updateframe".equals(i.getStringExtra("action"))));
		assertTrue(stats().get(stats().size() - 1).startsWith("COF_"));

		// Closing the panel removes the targets and brings the tool bar back.
		click(R.id.btn_close);
		assertNull(shown(R.id.layout_targets));
		assertNotNull(shown(R.id.btn_tool));
	}

	@Test
	public void sensitivityAndRadiusStayWithinTheirBounds() {
		create();
		// The panel is built directly, with the service as its context and WindowHelper's window
		// manager, outside any game.
		ConfigPanel panel = new ConfigPanel(service, WindowHelper.windowManager, new Handler());
		panel.show();
		KeyConfig key = new KeyConfig();
		// A radius of 9.9 shows as 99.
		key.setRadius(9.9f);
		key.configItem = new ConfigItem();
		key.configItem.setMode(1);
		key.configItem.setLevel(1);
		// Two steps up from 126 stop at 127, the upper bound.
		key.configItem.setSensitivity(126);
		panel.bindKeyConfig(key);
		panel.showPanel();
		panel.stepSensitivity(true);
		panel.stepSensitivity(true);
		assertEquals("127", text(R.id.tv_value_sensitivity));
		// The second value replaces the first, so the panel ends at 122.
		panel.adjustSensitivity(5, false);
		panel.adjustSensitivity(122, false);
		assertEquals("122", text(R.id.tv_value_sensitivity));
		// Stepping the radius up by 3 from 99 stops at 100. Stepping it down by 200 stops at 10,
		// which is stored as 1.0.
		panel.stepRadius(3, true);
		assertEquals("100", text(R.id.tv_value_radius));
		panel.stepRadius(200, false);
		assertEquals("10", text(R.id.tv_value_radius));
		assertEquals(1.0f, key.getRadius(), 0f);
	}

	/** The game-list actions the stand-in server got, in order. */
	static List<String> actions() {
		List<String> out = new ArrayList<String>();
		// The loop holds the list's lock, so a server thread appending a call cannot change the
		// list while it is read.
		synchronized (StubServer.calls) {
			for (StubServer.Call call : StubServer.calls) {
				// Only calls under /apiv2_1 are counted, which keeps other requests out of the
				// sequence.
				if (call.path.startsWith("/apiv2_1")) {
					out.add(call.params.get("action"));
				}
			}
		}
		return out;
	}
}
