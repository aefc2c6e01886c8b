/*
 * Drives each manager screen through its real entry point: the launcher intent for the start
 * image, a click on a labelled hub entry, or a direct intent for screens that other components
 * open. Before every test StubServer is started and the recorded analytics events are cleared, so
 * checks on server state, calls and events see only this test's work. Started activities are taken
 * from the application shadow's queue with nextStarted and run with AppRunner. waitFor pumps the
 * main looper while background requests finish, and PromotionProbe records the result that the
 * promotion page held when it finished.
 */
package com.game.motionelf.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.data.UnreadCounter;
import com.tormeren.home.activity.FeizhiLoginActivity;
import com.tormeren.home.misc.Utils;
import com.tormeren.login.manager.LoginManager;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stub.StubServer;

/** The manager screens, each from its real starting intent against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ManagerScreensTest {

	/**
	 * The application shadow holds the queue of activities started by any screen, and nextStarted
	 * reads from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		StubServer.start();
		// Events left by an earlier test would otherwise satisfy the contains checks on the
		// recorded events list.
		MobclickAgent.events.clear();
	}

	// ---- start image

	@Test
	public void startImageShowsAndItsTapOpensTheLinkOverTheHub() throws Exception {
		ActivityLoadImageRemote remote = startImage();
		// The skip button turns visible only after the image load completes off the main thread,
		// so the looper is pumped until then.
		waitFor(() -> remote.skipButton.getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) remote.findViewById(R.id.iv_start_img)).getDrawable());
		AppRunner.screenshot(remote.getWindow().getDecorView(), "start_image");

		// The hub opens first, then the link's page over it (the last started comes out first).
		remote.findViewById(R.id.iv_bg_img).performClick();
		Intent web = nextStarted();
		assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
		// The path extra carries the link unchanged from StubServer's start_image entry.
		assertEquals(StubServer.state().getJSONObject("start_image").getString("link"), web.getStringExtra("path"));
		assertEquals(ActivityMotionelf.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void skipJumpsAtOnce() throws Exception {
		ActivityLoadImageRemote remote = startImage();
		// Skip starts the hub without waiting for either timer and finishes the start-image page.
		remote.skipButton.performClick();
		assertEquals(ActivityMotionelf.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(remote.isFinishing());
	}

	@Test
	public void jumpRunsOnceWhenTheImageFailsAndNotAfterBack() throws Exception {
		// An address the stand-in answers with no image: the failure schedules the quick jump too.
		StubServer.state().getJSONObject("start_image").put("image", "http://www.gameapp.example/img/none");
		ActivityLoadImageRemote remote = startImage();
		// The failure posts the quick jump (1 s) beside the delayed one (2 s); then both come due.
		waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis() + 1000);
		// Three seconds covers both the 1 s and the 2 s jump. The assertNull that follows shows
		// that the second one started nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(ActivityMotionelf.class.getName(), nextStarted().getComponent().getClassName());
		assertNull(nextStarted());

		// The same intent starts a new page. Back, pressed before any timer fires, must cancel the
		// pending jump, so nothing is started once the clock passes both delays.
		ActivityLoadImageRemote again = (ActivityLoadImageRemote) AppRunner.start(remote.getIntent());
		again.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(nextStarted());
	}

	@Test
	public void withoutAStartImageTheStartGoesStraightToTheHub() throws Exception {
		// Without a start_image entry there is no image to show, and the launcher screen starts
		// the hub itself.
		StubServer.state().remove("start_image");
		AppRunner.start(AppRunner.launcherIntent());
		// The launch waits on a server request, so the looper is pumped until something has been
		// started.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(ActivityMotionelf.class.getName(), nextStarted().getComponent().getClassName());
	}

	// ---- hub entries

	@Test
	public void helpImagesPageByTapAndKeysAndCloseAfterTheLast() throws Exception {
		ActivityHelpImage help = (ActivityHelpImage) fromHub("帮助图");
		// The hub entry supplies three images, so currentIndex runs from 0 to 2.
		assertEquals(3, help.images.length);
		AppRunner.screenshot(help.getWindow().getDecorView(), "help_image");
		help.findViewById(R.id.layout_root).performClick();
		assertEquals(1, help.currentIndex);
		// Two LEFT presses from index 1 end at 0, so the second press stays on the first image
		// rather than wrapping to the last.
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		assertEquals(0, help.currentIndex);
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertEquals(2, help.currentIndex);
		assertTrue(!help.isFinishing());
		// RIGHT on the last image finishes the page instead of moving on.
		help.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpImageWithAPeriodSwallowsKeysAndClosesWhenItEnds() {
		Intent intent = new Intent(app, ActivityHelpImage.class);
		// reslist and period are the extras the page reads: here two images and a period of 1000
		// ms.
		intent.putExtra("reslist", new int[] { R.drawable.imagehelp_m3_1, R.drawable.imagehelp_m3_2 });
		intent.putExtra("period", 1000);
		ActivityHelpImage help = (ActivityHelpImage) AppRunner.start(intent);
		// With a period set, Back is consumed (onKeyDown returns true) and does not finish the
		// page.
		assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(!help.isFinishing());
		// One period of 1000 ms on the main looper's clock is enough for the page to finish on its
		// own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(help.isFinishing());
	}

	@Test
	public void deviceHelpPagesTheImagesOfTheModel() throws Exception {
		Activity devices = fromHub("手柄使用说明");
		ViewPager pager = (ViewPager) devices.findViewById(R.id.viewPager);
		// Opened from the hub, the pager has three pages. The howtostart_m3 extra below selects a
		// set of two.
		assertEquals(3, pager.getAdapter().getCount());
		AppRunner.screenshot(devices.getWindow().getDecorView(), "help_devices");

		Intent m3 = new Intent(app, ActivityHelpImageDevices.class).putExtra("howtostart", "howtostart_m3");
		assertEquals(2, ((ViewPager) AppRunner.start(m3).findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void phoneGamepadRecordsItsEventAndATapClosesIt() throws Exception {
		Activity page = fromHub("手机手柄");
		// The recorded event string must match exactly, trailing space included.
		assertTrue(MobclickAgent.events.contains("手机手柄 "));
		AppRunner.screenshot(page.getWindow().getDecorView(), "kongkong");
		page.findViewById(R.id.layout_root).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void statementShowsItsTextAndATapClosesIt() throws Exception {
		Activity statement = fromHub("声明");
		assertTrue(AppRunner.texts(statement).get(0).startsWith("声明"));
		AppRunner.screenshot(statement.getWindow().getDecorView(), "statement");
		statement.findViewById(R.id.layout_root).performClick();
		assertTrue(statement.isFinishing());
	}

	@Test
	public void upgradeLogShowsTheLayoutsTexts() throws Exception {
		Activity log = fromHub("升级日志");
		// The text is compared with the string resource the layout uses for its fourth part.
		assertEquals(app.getString(R.string.upgrade_log_part4), ((TextView) log.findViewById(R.id.log_part4)).getText().toString());
		AppRunner.screenshot(log.getWindow().getDecorView(), "upgrade_log");
	}

	// ---- user area

	@Test
	public void userAreaSignsInFirstThenOpensTheMyTab() throws Exception {
		// Logging out and clearing the current uid makes the hub entry ask for sign-in first.
		LoginManager.getInstance().init(app);
		LoginManager.getInstance().logout();
		Utils.getInstance().clearCurrUid();
		Activity user = fromHub("用户中心");
		// The user page starts the login screen for a result with request code 1. That request is
		// answered further down with the login page's own result.
		IntentForResult asked = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(1, asked.requestCode);
		assertEquals(FeizhiLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		// The unread count is the one the my tab and the short-message button clear.
		UnreadCounter.messageCount = 2;
		((ActivityUser) user).updateMessageCount();
		assertEquals("2", ((TextView) user.findViewById(R.id.tv_msg_count)).getText().toString());
		AppRunner.run(100);
		AppRunner.screenshot(user.getWindow().getDecorView(), "user");
		// The short-message button opens a web page and resets the shared unread counter to zero.
		user.findViewById(R.id.btn_short_msg).performClick();
		assertEquals(ActivityWebView.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, UnreadCounter.messageCount);

		// The login intent that the user page asked for is started on its own. The credentials are
		// ones StubServer accepts.
		Activity login = AppRunner.start(asked.intent);
		((EditText) login.findViewById(R.id.username)).setText("ajie");
		((EditText) login.findViewById(R.id.password)).setText("abc888");
		login.findViewById(R.id.login_button).performClick();
		// Login sets its result after a background request, so the looper is pumped until the page
		// finishes.
		waitFor(login::isFinishing);
		// receiveResult hands the login page's result code and intent to the user page, as Android
		// would deliver them to the requester.
		shadowOf(user).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// After a successful sign-in the user page finishes and starts the home screen with the
		// action my.
		assertTrue(user.isFinishing());
		Activity home = AppRunner.next();
		assertEquals("my", home.getIntent().getStringExtra("action"));
		AppRunner.run(2000);
		// After 2000 ms the home screen has switched to tab 1 for the my action and shows the
		// signed-in user's display name.
		assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertTrue(AppRunner.texts(home).contains("阿杰"));

		// Signed in, the entry goes straight to the my tab.
		Activity again = fromHub("用户中心");
		// Once signed in, the entry page finishes at once and only passes the my action on.
		assertTrue(again.isFinishing());
		assertEquals("my", nextStarted().getStringExtra("action"));
	}

	// ---- started by others

	@Test
	public void upgradeDownloadsTheToolOrLaunchesItAndHelpOpensTheThread() throws Exception {
		// Starting the hub first also empties the started queue, so the next intents read all come
		// from the upgrade page.
		hub();
		ActivityUpgrade upgrade = (ActivityUpgrade) AppRunner.start(new Intent(app, ActivityUpgrade.class));
		assertTrue(MobclickAgent.events.contains("手柄升级 "));
		// With no update tool installed, the button offers the download. Its click starts an
		// intent whose data is the download address, and the help button opens the forum thread.
		assertEquals("下载升级工具", upgrade.downloadButton.getText().toString());
		AppRunner.screenshot(upgrade.getWindow().getDecorView(), "upgrade");
		upgrade.downloadButton.performClick();
		assertEquals("http://downloads.vendor.example/VendorDFU.apk", nextStarted().getDataString());
		upgrade.helpButton.performClick();
		assertEquals("http://bbs.vendor.example/forum.php?mod=viewthread&tid=9196", nextStarted().getDataString());

		// Registering a launcher activity for the tool's package makes a new upgrade page offer to
		// launch it. Its click then starts that exact component.
		ComponentName tool = new ComponentName("no.nordicsemi.android.nrftoolbox", "no.nordicsemi.android.nrftoolbox.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(tool);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(tool, launcher);
		upgrade = (ActivityUpgrade) AppRunner.start(new Intent(app, ActivityUpgrade.class));
		assertEquals("启动升级工具", upgrade.downloadButton.getText().toString());
		upgrade.downloadButton.performClick();
		assertEquals(tool, nextStarted().getComponent());
	}

	@Test
	public void promotionShowsThePackagesImageAndOpensItsLink() throws Exception {
		ActivityStartGamePromotion promotion = promotion("com.tencent.tmgp.sgame");
		// The promotion request's data parameter is a JSON string that names the package.
		JSONObject data = new JSONObject(lastCall("get_game_promotion").params.get("data"));
		assertEquals("com.tencent.tmgp.sgame", data.getString("pkgname"));
		// Waits until a BitmapDrawable is set on the background view, the sign that the remote
		// image has arrived.
		waitFor(() -> ((ImageView) promotion.findViewById(R.id.iv_bg_img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		AppRunner.screenshot(promotion.getWindow().getDecorView(), "promotion");
		// A tap opens the promotion link in an ACTION_VIEW intent.
		promotion.findViewById(R.id.iv_bg_img).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.gameapp.example/promo/sgame.html", view.getDataString());
	}

	@Test
	public void promotionReturnsResultZeroOnCloseBackAndWhenThereIsNone() throws Exception {
		// Every way out hands back RESULT_OK with result 0: the close button, Back, and a package
		// with no promotion, where the page finishes by itself.
		PromotionProbe closed = promotion("com.tencent.tmgp.sgame");
		closed.onClickClose(null);
		assertResultZero(closed);

		PromotionProbe back = promotion("com.tencent.tmgp.sgame");
		back.onBackPressed();
		assertResultZero(back);

		PromotionProbe none = promotion("com.example.racing");
		assertResultZero(none);
	}

	@Test
	public void gameSkillShowsThePackagesSkills() throws Exception {
		ActivityGameSkill skill = gameSkill("com.tencent.tmgp.sgame");
		waitFor(() -> skill.skillLayout.getChildCount() > 0);
		assertEquals("峡谷五人对战", skill.nameText.getText().toString());
		assertEquals(3, skill.skillLayout.getChildCount());
		assertTrue(((TextView) skill.skillLayout.getChildAt(0)).getText().toString().startsWith("开局先清野\n"));
		AppRunner.screenshot(skill.getWindow().getDecorView(), "game_skill");
	}

	@Test
	public void gameSkillWithoutSkillsShowsTheErrorState() throws Exception {
		ActivityGameSkill skill = gameSkill("com.example.racing");
		waitFor(() -> skill.errorText.getVisibility() == View.VISIBLE);
		assertEquals(0, skill.skillLayout.getChildCount());
	}

	// ---- helpers

	private ActivityLoadImageRemote startImage() throws Exception {
		// The launcher screen starts ActivityLoadImageRemote with image and link extras taken from
		// the server. That intent is taken from the queue and started here.
		AppRunner.start(AppRunner.launcherIntent());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = nextStarted();
		JSONObject image = StubServer.state().getJSONObject("start_image");
		assertEquals(image.getString("image"), intent.getStringExtra("image"));
		assertEquals(image.getString("link"), intent.getStringExtra("link"));
		return (ActivityLoadImageRemote) AppRunner.start(intent);
	}

	private ActivityMotionelf hub() {
		// Each call pops one intent, and the loop ends when the queue is empty, so the next intent
		// read belongs to this launch.
		while (nextStarted() != null) {
			// Screens asked for before this start are not the hub.
		}
		// Removing start_image makes the launcher go straight to the hub rather than to the start
		// image.
		StubServer.state().remove("start_image");
		AppRunner.start(AppRunner.launcherIntent());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The queued hub intent becomes a running ActivityMotionelf.
		return (ActivityMotionelf) AppRunner.next();
	}

	/** Clicks the hub entry with this label and starts what it asks for. */
	private Activity fromHub(String label) {
		ViewGroup entries = (ViewGroup) hub().findViewById(R.id.layout_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			View entry = entries.getChildAt(i);
			// Only clickable TextView children match, so a non-clickable heading with the same
			// text is passed over. The first match wins.
			if (entry instanceof TextView && label.equals(((TextView) entry).getText().toString()) && entry.isClickable()) {
				entry.performClick();
				return AppRunner.next();
			}
		}
		throw new AssertionError("no hub entry " + label);
	}

	/**
	 * The promotion page, keeping the result that Android hands back: the one set when the page
	 * first finishes. A page that was already finishing (Back's own finish) went without a result.
	 */
	public static class PromotionProbe extends ActivityStartGamePromotion {
		Intent resultAtFinish;
		/**
		 * -100 marks that finish has not run yet. Only the first call to finish records a result,
		 * and later calls leave the values unchanged.
		 */
		int resultCodeAtFinish = -100;

		@Override
		public void finish() {
			if (resultCodeAtFinish == -100) {
				// If finish runs while the page is already finishing, the code is taken as
				// RESULT_CANCELED rather than what the shadow holds.
				resultCodeAtFinish = isFinishing() ? RESULT_CANCELED : shadowOf(this).getResultCode();
				resultAtFinish = shadowOf(this).getResultIntent();
			}
			super.finish();
		}
	}

	private PromotionProbe promotion(String pkg) {
		Intent intent = new Intent(app, ActivityStartGamePromotion.class).putExtra("packageName", pkg);
		// buildActivity with setup runs the page through create, start and resume, with the probe
		// subclass standing in for the page under the real intent.
		PromotionProbe promotion = Robolectric.buildActivity(PromotionProbe.class, intent).setup().get();
		// The page is ready once it has a promotion URL or has finished because there is none.
		waitFor(() -> !promotion.promotionUrl.isEmpty() || promotion.isFinishing());
		return promotion;
	}

	private ActivityGameSkill gameSkill(String pkg) {
		return (ActivityGameSkill) AppRunner.start(new Intent(app, ActivityGameSkill.class).putExtra("packageName", pkg));
	}

	private static void assertResultZero(PromotionProbe promotion) {
		assertTrue(promotion.isFinishing());
		// The result must be RESULT_OK with result 0 whichever exit path was taken.
		assertEquals(Activity.RESULT_OK, promotion.resultCodeAtFinish);
		assertEquals(0, promotion.resultAtFinish.getIntExtra("result", -1));
	}

	private static StubServer.Call lastCall(String action) {
		// The search runs from the end, so the most recent call for the action is returned.
		for (int i = StubServer.calls.size() - 1; i >= 0; i--) {
			if (action.equals(StubServer.calls.get(i).params.get("action"))) {
				return StubServer.calls.get(i);
			}
		}
		throw new AssertionError("no call " + action);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Runs what the background threads post to the main looper, without moving its clock, until done. */
	private static void waitFor(BooleanSupplier done) {
		// At most 250 rounds of idle plus a real 20 ms sleep, about five seconds, give background
		// threads time to post. The condition is tested before each round, so a condition that is
		// already true costs no wait.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller, and the loop goes on.
				Thread.currentThread().interrupt();
			}
		}
		// This check also fails when the loop ran out of rounds without the condition becoming
		// true.
		assertTrue("timed out", done.getAsBoolean());
	}
}
