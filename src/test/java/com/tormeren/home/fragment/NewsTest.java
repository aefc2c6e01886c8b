/*
 * Drives the community's HomeActivity under Robolectric: its four tabs, the news pager with its
 * feeds, the banners, paging, the article page, the forum and portal web pages, and the
 * game-article page. setUp starts StubServer, signs everybody out and clears the static
 * HomeActivity._instance; MyTabTest runs the same reset. Static helpers list a feed's titles, load
 * its next page through the footer, find a row, test a label's selected colour, send a back key
 * and read the newest request of an action. MyTabTest and VideosTest use these helpers too. Each
 * wait runs AppRunner's clock long enough for the requests involved to answer.
 */
package com.tormeren.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.tormeren.config.AppHelper;
import com.tormeren.home.activity.ActivityGameArticle;
import com.tormeren.home.activity.HomeActivity;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.login.manager.LoginManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** The community's home tabs and news feeds, from the hub's entry, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() {
		// StubServer starts before any screen opens, and the sign-in state is cleared so a user
		// signed in by one test does not leak into the next.
		StubServer.start();
		LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
		LoginManager.getInstance().logout();
		Utils.getInstance().clearCurrUid();
		// HomeActivity keeps _instance static across tests; the back test checks it returns to
		// null.
		HomeActivity._instance = null;
	}

	/** The hub's community entry, clicked; returns the home screen once its first answers are in. */
	static FragmentActivity openHome() {
		// Follows the launcher intent to the hub, clicks its community entry and takes the home
		// screen it starts. The 2500 ms run covers the first feed's requests.
		Activity hub = AppRunner.follow(AppRunner.launcherIntent(), 3000);
		AppRunner.byText(hub.getWindow().getDecorView(), "社区").performClick();
		FragmentActivity home = (FragmentActivity) AppRunner.next();
		AppRunner.run(2500);
		return home;
	}

	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only InfoEntity items count, so footer and other items are left out of the titles.
			if (list.getAdapter().getItem(i) instanceof InfoEntity) {
				out.add(((InfoEntity) list.getAdapter().getItem(i)).getTitle());
			}
		}
		return out;
	}

	/** Scrolls to the list's end and taps its footer, as the user does for the next page. */
	static String loadMore(ListView list) {
		// Selecting the last position brings the footer into view so it can be found by its text.
		// The TextView is then read after the 1300 ms run, so the result is the no-more text when
		// nothing came back.
		list.setSelection(list.getCount() - 1);
		AppRunner.run(200);
		View footer = AppRunner.byText(list, "查看更多");
		assertNotNull(footer);
		footer.performClick();
		AppRunner.run(1300);
		return ((TextView) footer).getText().toString();
	}

	/** The row (info_ll) that shows the title. */
	static View row(ListView list, String title) {
		View v = AppRunner.byText(list, title);
		// Climbs from the title text to its info_ll container so the click reaches the row's own
		// listener.
		while (v.getId() != R.id.info_ll) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Whether the label has the selected colour. */
	static boolean selected(Activity a, View label) {
		// A label counts as selected when its text colour equals info_title_bg.
		return ((TextView) label).getCurrentTextColor() == a.getResources().getColor(R.color.info_title_bg);
	}

	static void back(Activity a) {
		// Sends both the down and the up event, as a real key press would.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeOpensOnTheNewsTabForTheSavedUser() {
		LoginManager.getInstance().login(1001, "xiaoming", "123456");
		FragmentActivity home = openHome();
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// Four tabs, with the news fragment and the first tab label selected.
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) instanceof InfoFragment);
		assertTrue(selected(home, tabs.getTabWidget().getChildAt(0).findViewById(R.id.tab_title)));
		// HomeActivity hands the saved user to the requests.
		assertEquals("1001", last("getInfoNewData").get("uid"));

		// Reselecting the news tab takes the pager back to its first feed.
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_page_vp);
		// A touch-down on the tab that is already current takes the pager from item 2 back to 0.
		pager.setCurrentItem(2);
		tabs.getTabWidget().getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(0, pager.getCurrentItem());

		// Back on home finishes it and clears _instance.
		back(home);
		assertTrue(home.isFinishing());
		assertNull(HomeActivity._instance);
	}

	@Test
	public void newsHeaderJumpsToAFeedAndBackFinishes() {
		FragmentActivity home = openHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_page_vp);
		home.findViewById(R.id.strategy_ll).performClick();
		AppRunner.run(500);
		assertEquals(2, pager.getCurrentItem());
		assertTrue(selected(home, home.findViewById(R.id.strategy_tv)));
		assertFalse(selected(home, home.findViewById(R.id.new_tv)));
		int width = home.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width / 4, home.findViewById(R.id.id_tab_line_iv).getWidth());
		assertEquals(width / 4 * 2, ((LinearLayout.LayoutParams) home.findViewById(R.id.id_tab_line_iv).getLayoutParams()).leftMargin, 1);

		home.findViewById(R.id.back).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void newsTabComesBackOnTheFeedItWasLeftOn() {
		FragmentActivity home = openHome();
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// The entertainment feed is item 3; leaving for tab 1 and coming back keeps it.
		home.findViewById(R.id.entertainment_ll).performClick();
		AppRunner.run(1500);
		tabs.getTabWidget().getChildAt(1).performClick();
		AppRunner.run(1000);
		tabs.getTabWidget().getChildAt(0).performClick();
		AppRunner.run(500);
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_page_vp);
		assertTrue(pager.isShown());
		assertEquals(3, pager.getCurrentItem());
		assertTrue(selected(home, home.findViewById(R.id.entertainment_tv)));
	}

	/** The Volley network threads alive now. */
	static int requestThreads() {
		// Counts the live Volley NetworkDispatcher threads, found among all the threads in the
		// JVM.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			n += t instanceof NetworkDispatcher && t.isAlive() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rotatedHomeShowsTheFeedsAgainOnItsOwnThreads() {
		// Built directly with setup rather than through the hub, so recreate() can rotate it.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.entertainment_ll).performClick();
		AppRunner.run(2500);
		// The thread count is taken before recreation; equal counts afterwards mean recreation
		// started no new dispatchers.
		int threads = requestThreads();
		home.recreate();
		AppRunner.run(2500);
		ListView list = (ListView) home.get().findViewById(R.id.info_new_list);
		assertTrue(list.isShown());
		assertEquals(5, titles(list).size());
		assertEquals(threads, requestThreads());
	}

	@Test
	public void newFeedShowsBannersArticlesAndLaterPages() throws Exception {
		FragmentActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.info_new_list);
		List<String> first = titles(list);
		assertEquals(5, first.size());
		assertEquals("进阶技巧：摇杆灵敏度调节", first.get(0));
		// Signed out, the request sends uid "0".
		assertEquals("0", last("getInfoNewData").get("uid"));

		// The banner carousel moves on by itself and shows its caption.
		InfoNewFragment fragment = (InfoNewFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":0");
		int start = fragment.viewPager.getCurrentItem();
		// The first banner opens InfoDetailActivity with its id as a string extra.
		fragment.ivBanners.get(0).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tormeren.home.activity.InfoDetailActivity", detail.getComponent().getClassName());
		assertEquals("108", detail.getStringExtra("infoId"));
		// Over 7000 ms the carousel moves on exactly one item.
		AppRunner.run(7000);
		assertEquals(start + 1, fragment.viewPager.getCurrentItem());
		assertNotNull(AppRunner.byText(home.getWindow().getDecorView(), "玩家自制搞笑集锦"));
		AppRunner.screenshot(home.getWindow().getDecorView(), "news");
		// The second banner opens WebViewActivity instead, and that page hides its share button.
		fragment.ivBanners.get(1).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals("com.tormeren.home.activity.WebViewActivity", web.getComponent().getClassName());
		assertEquals("http://home.portal.example/mobile/shareforinfo?info_id=113&l=cn", web.getStringExtra("url"));
		assertEquals("http://www.gameapp.example/img/banner_113.jpg", web.getStringExtra("thumbUrl"));
		assertEquals(View.GONE, AppRunner.start(web).findViewById(R.id.share).getVisibility());

		// The next page is added after the first five, which stay in place. The new feed asks for
		// type 4, pn 2.
		loadMore(list);
		assertEquals(10, titles(list).size());
		assertEquals(first, titles(list).subList(0, 5));
		assertEquals("4 2", last("getInfoData").get("type") + " " + last("getInfoData").get("pn"));
	}

	static Map<String, String> last(String action) {
		// Scans newest first, so a repeated action gives its latest params. Null when the action
		// was never sent, which the tests use to show a request was skipped.
		for (int i = StubServer.calls.size() - 1; i >= 0; i--) {
			if (action.equals(StubServer.calls.get(i).params.get("action"))) {
				return StubServer.calls.get(i).params;
			}
		}
		return null;
	}

	@Test
	public void otherFeedsLoadPageByPageUntilNoMore() {
		FragmentActivity home = openHome();
		int[] labels = { R.id.activity_ll, R.id.strategy_ll, R.id.entertainment_ll };
		int[] lists = { R.id.info_activity_list, R.id.info_strategy_list, R.id.info_entertainment_list };
		String[] newest = { "春节充值返利活动开启", "进阶技巧：摇杆灵敏度调节", "玩家自制搞笑集锦" };
		// Feed i asks for type i + 1. Five rows, then one more, then nothing: the third request
		// (pn 3) comes back empty and the footer shows its no-more text.
		for (int i = 0; i < 3; i++) {
			home.findViewById(labels[i]).performClick();
			AppRunner.run(1500);
			ListView list = (ListView) home.findViewById(lists[i]);
			assertEquals(5, titles(list).size());
			assertEquals(newest[i], titles(list).get(0));
			loadMore(list);
			assertEquals(6, titles(list).size());
			assertEquals("没有更多了", loadMore(list));
			assertEquals(6, titles(list).size());
			assertEquals((i + 1) + " 3", last("getInfoData").get("type") + " " + last("getInfoData").get("pn"));
		}
	}

	@Test
	public void articleRowOpensItsPageAndShares() throws Exception {
		// Signed in, because the share check below needs a signed-in user.
		LoginManager.getInstance().login(1002, "ajie", "abc888");
		FragmentActivity home = openHome();
		row((ListView) home.findViewById(R.id.info_new_list), "进阶技巧：摇杆灵敏度调节").performClick();
		Activity page = AppRunner.next();
		// The row's page is the article's shareforinfo page, its language taken from the locale (en here).
		String url = "http://home.portal.example/mobile/shareforinfo?info_id=108&l=en";
		assertEquals(url, page.getIntent().getStringExtra("url"));
		assertEquals(108, page.getIntent().getIntExtra("id", 0));
		assertEquals("进阶技巧：摇杆灵敏度调节", ((TextView) page.findViewById(R.id.title)).getText().toString());
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		// Reads the served page whole, since the \A delimiter makes next() return the entire
		// stream, and checks that its title matches.
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains("<title>进阶技巧：摇杆灵敏度调节</title>"));
		}
		AppRunner.screenshot(page.getWindow().getDecorView(), "article");

		// Signed in, the share button hands the title and the page to the share panel.
		page.findViewById(R.id.share).performClick();
		// Share goes through a chooser, so the real send intent is the one held in EXTRA_INTENT.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("进阶技巧：摇杆灵敏度调节 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void forumAndPortalPagesOpenInActivityWebView() {
		Activity hub = AppRunner.follow(AppRunner.launcherIntent(), 3000);
		// The portal opens ActivityWebView with the address in the "path" extra.
		AppHelper.openPortal(hub);
		assertEquals("http://www.vendor.example/portal/", AppRunner.next().getIntent().getStringExtra("path"));
		AppHelper.openForumThread(hub);
		Activity forum = AppRunner.next();
		WebView webView = (WebView) forum.findViewById(R.id.wv);
		assertEquals("http://bbs.vendor.example/forum.php?mod=viewthread&tid=8369", shadowOf(webView).getLastLoadedUrl());
		// Calling the chrome client's callbacks directly acts out a page title and a load progress
		// of 60, which the title bar and progress bar must show.
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "手柄论坛");
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
		assertEquals("手柄论坛", ((TextView) forum.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(60, ((ProgressBar) forum.findViewById(R.id.loadingProgress)).getProgress());
		String link = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=8370";
		// A forum link is kept inside the web view: the client returns true and loads it itself.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, shadowOf(webView).getLastLoadedUrl());
		// Back from the forum gives result 0; the action button below gives 1.
		back(forum);
		assertEquals(0, shadowOf(forum).getResultIntent().getIntExtra("result", -1));

		Activity action = AppRunner.start(new Intent(hub, ActivityWebView.class).putExtra("path", link).putExtra("onAction", "完成"));
		AppRunner.byText(action.getWindow().getDecorView(), "完成").performClick();
		assertEquals(1, shadowOf(action).getResultIntent().getIntExtra("result", -1));
	}

	@Test
	public void gameArticlesFollowTheGameType() {
		// Each type string maps to a game name and an info type from 5 to 8.
		String[][] games = { { "smoba", "王者荣耀", "5" }, { "cf", "穿越火线", "6" }, { "balls", "球球大作战", "7" },
				{ "other", "其他游戏", "8" } };
		Activity page = null;
		for (String[] game : games) {
			// As the overlay's game-article button sends it.
			page = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ActivityGameArticle.class)
					.putExtra("type", game[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			AppRunner.run(1500);
			assertEquals(game[1], ((TextView) page.findViewById(R.id.tv_game_name)).getText().toString());
			assertEquals(game[2], last("getInfoData").get("type"));
			assertEquals(5, titles((ListView) page.findViewById(R.id.info_activity_list)).size());
		}
		// The page from the last type (8) is the one used for the paging and row checks.
		ListView list = (ListView) page.findViewById(R.id.info_activity_list);
		loadMore(list);
		assertEquals(6, titles(list).size());
		row(list, "模拟器游戏按键映射").performClick();
		assertEquals("http://home.portal.example/mobile/shareforinfo?info_id=142&l=en", AppRunner.next().getIntent().getStringExtra("url"));
		page.findViewById(R.id.layout_back).performClick();
		assertTrue(page.isFinishing());
	}
}
