/*
 * Drives HomeActivity's two video tabs, VideoClassActivity and VideoPlayActivity under
 * Robolectric, against StubServer's seeded categories. setUp starts StubServer and clears
 * HomeActivity._instance but leaves the sign-in state as it is. openTab opens home and clicks a
 * tab; tap climbs from a text to its clickable ancestor; opened takes the next started intent and
 * checks its target. host reports which host served the newest request of an action, alongside
 * NewsTest.last for its params. Video type decides the target: type 2 goes to the player, other
 * types to WebViewActivity.
 */
package com.tormeren.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.tormeren.home.activity.HomeActivity;
import com.tormeren.home.activity.VideoClassActivity;
import com.tormeren.home.activity.VideoPlayActivity;
import com.tormeren.home.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The two video tabs, a category's page and the player, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@Before
	public void setUp() {
		StubServer.start();
		HomeActivity._instance = null;
	}

	/** The community home (as the hub's entry opens it) with the tab of that title tapped. */
	static FragmentActivity openTab(String title) {
		FragmentActivity home = (FragmentActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		((View) AppRunner.byText(home.getWindow().getDecorView(), title).getParent()).performClick();
		AppRunner.run(2500);
		return home;
	}

	/** The clickable view around the text. */
	static View tap(View root, String text) {
		View v = AppRunner.byText(root, text);
		// Climbs until a clickable ancestor is found, so a text inside a row or slot clicks that
		// row or slot.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return v;
	}

	static Intent opened(Activity a, Class<?> screen) {
		// Each call takes the next queued intent, so successive calls see the screens in the order
		// they were started.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void hotTabShowsGameGroupsAndTheMostWatchedCategory() throws Exception {
		FragmentActivity home = openTab("热门视频");
		View page = home.findViewById(R.id.video_cover_scroll);
		// The hot list is requested from its own host with channel 2 in the data param.
		assertEquals("api.videohub.example {\"channel\":2}", host("get_video_relist") + " " + NewsTest.last("get_video_relist").get("data"));
		// The featured group is the most watched category, its four most watched videos in order.
		String[] featured = { "手柄玩王者荣耀：露娜连招教学", "五排开黑：逆风翻盘的一局", "新赛季打野路线详解", "貂蝉无限连招慢动作" };
		int[] slots = { R.id.video_cover_renqi_title_1, R.id.video_cover_renqi_title_2, R.id.video_cover_renqi_title_3, R.id.video_cover_renqi_title_4 };
		for (int i = 0; i < 4; i++) {
			assertEquals(featured[i], ((TextView) home.findViewById(slots[i])).getText().toString());
		}
		assertEquals("小明", ((TextView) home.findViewById(R.id.video_cover_renqi_owner_1)).getText().toString());
		// The other categories are the game groups, four videos each.
		ListView groups = (ListView) home.findViewById(R.id.video_cover_list);
		// Two game groups are listed besides the featured category.
		assertEquals(2, groups.getAdapter().getCount());
		assertNotNull(AppRunner.byText(groups, "穿越火线"));
		assertNotNull(AppRunner.byText(groups, "吐球救队友教学"));
		// This title is looked up in the whole scroll page and must be absent.
		assertNull(AppRunner.byText(page, "生化模式守点攻略"));
		AppRunner.screenshot(home.getWindow().getDecorView(), "videos_hot");

		// Type 2 plays in the player, other types open their page.
		home.findViewById(R.id.video_cover_renqi_video_1).performClick();
		Intent play = opened(home, VideoPlayActivity.class);
		assertEquals("101 http://www.videos.example/video/v_101.mp4", play.getIntExtra("id", 0) + " " + play.getStringExtra("videoUrl"));
		// The second slot opens WebViewActivity with its play-page URL and title, and is_share 0.
		home.findViewById(R.id.video_cover_renqi_video_2).performClick();
		Intent web = opened(home, WebViewActivity.class);
		assertEquals("http://www.videos.example/play.php?id=102", web.getStringExtra("url"));
		assertEquals("五排开黑：逆风翻盘的一局", web.getStringExtra("title"));
		assertEquals(0, web.getIntExtra("is_share", 1));
		// A game group's fourth slot.
		tap(groups, "狙击枪甩枪技巧");
		// The group's fourth slot is video 204, a type that plays.
		assertEquals(204, opened(home, VideoPlayActivity.class).getIntExtra("id", 0));

		// "More" opens the featured category.
		home.findViewById(R.id.video_cover_renqi_more).performClick();
		// "More" opens the featured category, id 1.
		assertEquals(1, opened(home, VideoClassActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void categoriesTabListsEachCategoryAndARowOpensIt() {
		FragmentActivity home = openTab("视频分类");
		ListView list = (ListView) home.findViewById(R.id.all_class_list);
		// Three categories are listed.
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(AppRunner.byText(list, "王者荣耀"));
		assertNotNull(AppRunner.byText(list, "球球大作战"));
		tap(list, "穿越火线");
		// The intent is then started for real, so the category page loads and shows its title.
		Activity page = AppRunner.start(opened(home, VideoClassActivity.class));
		AppRunner.run(1500);
		assertEquals("穿越火线", ((TextView) page.findViewById(R.id.video_class_title)).getText().toString());
	}

	@Test
	public void categoryPageShowsItsVideosAndOpensThem() throws Exception {
		Activity page = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), VideoClassActivity.class).putExtra("id", 3));
		AppRunner.run(1500);
		// Category pages ask a different host, with the category id inside the JSON data param.
		assertEquals("www.videos.example 3", host("get_web_video") + " " + new JSONObject(NewsTest.last("get_web_video").get("data")).getInt("id"));
		assertEquals("球球大作战", ((TextView) page.findViewById(R.id.video_class_title)).getText().toString());
		assertEquals("球球大作战吞噬、分身与团战配合的视频合集。", ((TextView) page.findViewById(R.id.video_class_desc)).getText().toString());
		// The page opens at its banner, not scrolled down to the list.
		assertEquals(0, page.findViewById(R.id.video_class_scroll).getScrollY());
		ListView list = (ListView) page.findViewById(R.id.video_class_list);
		// Five videos are listed for category 3.
		assertEquals(5, list.getAdapter().getCount());
		assertNotNull(AppRunner.byText(list, "生存模式躲避技巧"));

		// Video 303 opens its web page; video 304 plays its file.
		tap(list, "从零到榜首的一局");
		assertEquals("http://www.videos.example/play.php?id=303", opened(page, WebViewActivity.class).getStringExtra("url"));
		tap(list, "吐球救队友教学");
		assertEquals("http://www.videos.example/video/v_304.mp4", opened(page, VideoPlayActivity.class).getStringExtra("videoUrl"));
		page.findViewById(R.id.video_class_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void featuredVideoPlaysAndBackClosesThePlayer() {
		FragmentActivity home = openTab("热门视频");
		home.findViewById(R.id.video_cover_renqi_video_3).performClick();
		Activity player = AppRunner.next();
		// The player's only content is a VideoView at child 0, which must load file 103 and start
		// playing.
		VideoView view = (VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://www.videos.example/video/v_103.mp4", shadowOf(view).getVideoURIString());
		assertTrue(view.isPlaying());
		NewsTest.back(player);
		assertTrue(player.isFinishing());
	}

	@Test
	public void homeClosedBeforeTheHotListArrives() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		((View) AppRunner.byText(home.get().getWindow().getDecorView(), "热门视频").getParent()).performClick();
		// Home is destroyed before the answer comes; the test passes only if that late answer
		// throws nothing, and the check below shows the request did go out.
		home.pause().stop().destroy();
		AppRunner.run(2000);
		assertNotNull(NewsTest.last("get_video_relist"));
	}

	@Test
	public void serverErrorShowsSystemErrOnBothTabs() {
		// The stand-in fails (500) on every video request once its categories are gone.
		StubServer.state().remove("video_classes");
		FragmentActivity home = openTab("热门视频");
		assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.findViewById(R.id.video_cover_renqi_video_1).getVisibility());
		// Switching to the categories tab adds exactly one toast, the same network-error message.
		int shown = ShadowToast.shownToastCount();
		((View) AppRunner.byText(home.getWindow().getDecorView(), "视频分类").getParent()).performClick();
		AppRunner.run(2000);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	static String host(String action) {
		// Same newest-first scan as NewsTest.last, but it returns the host the request went to, or
		// null.
		for (int i = StubServer.calls.size() - 1; i >= 0; i--) {
			if (action.equals(StubServer.calls.get(i).params.get("action"))) {
				return StubServer.calls.get(i).host;
			}
		}
		return null;
	}
}
