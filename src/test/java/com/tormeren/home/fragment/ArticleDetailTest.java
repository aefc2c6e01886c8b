/*
 * Drives InfoDetailActivity and the screens it starts under Robolectric. AppRunner advances work
 * for fixed millisecond budgets, and StubServer records requests and holds server state: articles
 * with their likers, and comments. The helpers open an article the way a banner does, sign in
 * directly, and read comments and replies back from the list views. For activities started for
 * result, write launches the requested screen, posts, and hands its result back to the detail
 * screen. Most assertions read the latest request of a given name through NewsTest.last.
 */
package com.tormeren.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.tormeren.home.activity.FeizhiLoginActivity;
import com.tormeren.home.activity.InfoCommentReplyActivity;
import com.tormeren.home.activity.InfoDetailActivity;
import com.tormeren.home.activity.OtherHomePageActivity;
import com.tormeren.home.entity.InfoCommentEntity;
import com.tormeren.home.entity.MyCommentEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.login.manager.LoginManager;
import com.umeng.analytics.MobclickAgent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.StubServer;

/** The article detail: likes, comments, replies, sharing and another user's page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

	@Before
	public void setUp() {
		// Reuses NewsTest's setup, so the server and the app start in the same state as in the
		// news tests.
		new NewsTest().setUp();
	}

	/** The article as a type-1 banner opens it (InfoNewFragment): infoId as a String, the title, no author. */
	static ActivityController<InfoDetailActivity> open(String infoId, String title) {
		Intent banner = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class)
				.putExtra("infoId", infoId).putExtra("title", title).putExtra("author", "");
		// setup() runs create, start and resume. The 1500 ms wait then lets the article, liker and
		// comment requests finish before the caller reads any views.
		ActivityController<InfoDetailActivity> detail = Robolectric.buildActivity(InfoDetailActivity.class, banner).setup();
		AppRunner.run(1500);
		return detail;
	}

	static void signIn(int uid, String username, String password) {
		// Both LoginManager and Utils' current uid are set, so every path that asks for the
		// signed-in user sees the same uid.
		LoginManager.getInstance().login(uid, username, password);
		Utils.getInstance().setCurrUid(uid);
	}

	/** The top-level comments the list holds, in order. */
	static List<String> comments(Activity detail) {
		ListView list = (ListView) detail.findViewById(R.id.comment_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Adapter items of any other type are skipped, so only top-level comments are
			// returned, in adapter order.
			if (list.getAdapter().getItem(i) instanceof InfoCommentEntity) {
				out.add(((InfoCommentEntity) list.getAdapter().getItem(i)).getContent());
			}
		}
		return out;
	}

	/** The row of the comment with this text, scrolled to the top of the list. */
	static View row(Activity detail, String content) {
		ListView list = (ListView) detail.findViewById(R.id.comment_list);
		// ListView only builds rows near the visible range, so the comment is scrolled into view
		// first or byText could miss it. The position adds the header count on the assumption that
		// comments follow the headers directly.
		list.setSelection(list.getHeaderViewsCount() + comments(detail).indexOf(content));
		AppRunner.run(200);
		View v = AppRunner.byText(list, content);
		// Climbs from the matched text view to the list's direct child, which is the whole row.
		while (((View) v.getParent()).getId() != R.id.comment_list) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The texts of the replies shown under a comment row. */
	static List<String> replies(View row) {
		// Every child of comment_reply is expected to be a TextView holding one reply line,
		// because each is cast without a check.
		ViewGroup inner = (ViewGroup) row.findViewById(R.id.comment_reply);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < inner.getChildCount(); i++) {
			out.add(((TextView) inner.getChildAt(i)).getText().toString());
		}
		return out;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the reply screen that the tap asked for, types the text and posts it; returns the screen. */
	static Activity write(Activity detail, IntentForResult asked, String text) {
		// Robolectric only records startActivityForResult, so the requested screen is started here
		// for real.
		Activity reply = AppRunner.start(asked.intent);
		((EditText) reply.findViewById(R.id.etComment)).setText(text);
		reply.findViewById(R.id.post).performClick();
		AppRunner.run(1000);
		// Hands the reply screen's result code and intent to the detail's onActivityResult with
		// the original request, as a real finish would.
		shadowOf(detail).receiveResult(asked.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		// Gives the detail screen time to refresh its list from that result.
		AppRunner.run(300);
		return reply;
	}

	/** The stand-in's likers of the article. */
	static JSONArray likers(int infoId) throws Exception {
		JSONArray articles = StubServer.state().getJSONArray("articles");
		// The loop has no bound. An id that is missing from the state ends in a JSONException once
		// the index runs past the array, never in a null.
		for (int i = 0;; i++) {
			if (articles.getJSONObject(i).getInt("id") == infoId) {
				return articles.getJSONObject(i).getJSONArray("likers");
			}
		}
	}

	static JSONObject lastComment() throws Exception {
		JSONArray all = StubServer.state().getJSONArray("comments");
		// Relies on StubServer appending each new comment to the end of the array.
		return all.getJSONObject(all.length() - 1);
	}

	@Test
	public void bannerOpensTheArticleWithLikersAndPagedComments() throws Exception {
		FragmentActivity home = NewsTest.openHome();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the first page.
		InfoNewFragment news = (InfoNewFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":0");
		news.ivBanners.get(0).performClick();
		// AppRunner.next returns the activity the banner click started.
		Activity detail = AppRunner.next();
		AppRunner.run(1500);
		// The last analytics event recorded is the page view, named "page " plus the article
		// title.
		assertEquals("page 进阶技巧：摇杆灵敏度调节", MobclickAgent.events.get(MobclickAgent.events.size() - 1));
		assertEquals("进阶技巧：摇杆灵敏度调节", text(detail, R.id.title));
		assertEquals("编辑部", text(detail, R.id.author));
		assertEquals("2026-11-28 10:48", text(detail, R.id.tm));
		assertEquals("357", text(detail, R.id.view_num));
		assertEquals("7人赞过", text(detail, R.id.zan_num_desc));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadData().data.startsWith("<h3>进阶技巧"));
		// With 7 likers, the seventh avatar slot is shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.zaner_7).getVisibility());
		assertEquals(5, comments(detail).size());
		assertEquals("收藏了，周末试试", comments(detail).get(0));
		AppRunner.screenshot(detail.getWindow().getDecorView(), "article_detail");
		assertEquals("[游戏达人：适用的，按同样方法设置即可    2026-12-04 12:00]", replies(row(detail, "请问X9手柄也适用吗？")).toString());

		// The first page held 5 comments. Loading more adds the last 2, and a further load returns
		// the no-more text.
		NewsTest.loadMore((ListView) detail.findViewById(R.id.comment_list));
		assertEquals(7, comments(detail).size());
		assertEquals("写得不错，学到了", comments(detail).get(6));
		assertEquals("没有更多了", NewsTest.loadMore((ListView) detail.findViewById(R.id.comment_list)));

		// The latest liker comes first; the avatar opens that user's page.
		detail.findViewById(R.id.zaner_1).performClick();
		// The first avatar belongs to the latest liker, so the started page carries that user's
		// uid.
		assertEquals(1008, shadowOf(detail).getNextStartedActivity().getIntExtra("uid", 0));
	}

	@Test
	public void likeWhileSignedOutGoesToLoginFirstThenLikesAndUnlikes() throws Exception {
		InfoDetailActivity detail = open("101", "春节充值返利活动开启").get();
		assertEquals("1人赞过", text(detail, R.id.zan_num_desc));
		detail.findViewById(R.id.zan_icon).performClick();
		IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		// Class name and request code are joined so one assertion checks both; 200 is the code for
		// the login request.
		assertEquals(FeizhiLoginActivity.class.getName() + " 200", asked.intent.getComponent().getClassName() + " " + asked.requestCode);
		// A login screen that ends without a result intent leaves the article as it was.
		shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
		// Nothing asked whether the user liked the article, so the cancelled login triggered no
		// like query.
		assertNull(NewsTest.last("isZanedForInfo"));
		// 阿杰 has liked this article already: after login the icon says so, and a tap takes the like back.
		Activity login = MyTabTest.signIn(AppRunner.start(asked.intent), "ajie", "abc888");
		// Feeds the finished login screen's result back to the detail screen.
		shadowOf(detail).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		AppRunner.run(1000);
		// After login, the detail screen asks whether user 1002 liked the article.
		assertEquals("1002", NewsTest.last("isZanedForInfo").get("uid"));
		ImageView icon = (ImageView) detail.findViewById(R.id.zan_icon);
		assertEquals(R.drawable.zan_detail_active, shadowOf(icon.getDrawable()).getCreatedFromResId());
		detail.findViewById(R.id.zan_icon).performClick();
		AppRunner.run(1000);
		// zanInfo type 2 takes the like back, so the count drops from 1 to 0.
		assertEquals("2 0人赞过", NewsTest.last("zanInfo").get("type") + " " + text(detail, R.id.zan_num_desc));
		assertEquals(R.drawable.zan_detail_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Checks the server state, not just the screen.
		assertEquals(0, likers(101).length());
		detail.findViewById(R.id.zan_icon).performClick();
		AppRunner.run(1000);
		// Type 1 adds the like again, and the count returns to 1.
		assertEquals("1 1人赞过", NewsTest.last("zanInfo").get("type") + " " + text(detail, R.id.zan_num_desc));
		assertEquals("[1002]", likers(101).toString());
	}

	@Test
	public void commentIsPostedAndShowsAtTheTop() throws Exception {
		signIn(1001, "xiaoming", "123456");
		ActivityController<InfoDetailActivity> controller = open("108", "进阶技巧：摇杆灵敏度调节");
		InfoDetailActivity detail = controller.get();
		detail.findViewById(R.id.info_detail_bom).performClick();
		IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		// Request 201 writes a comment; commentedPid 0 marks it as top-level, not a reply.
		assertEquals("201 108 0 写评论…", asked.requestCode + " " + asked.intent.getIntExtra("infoId", 0) + " "
				+ asked.intent.getIntExtra("commentedPid", -1) + " " + asked.intent.getStringExtra("hint"));
		// Pausing blanks the article body, as when the reply screen covers it.
		controller.pause();
		ShadowWebView body = shadowOf((WebView) detail.findViewById(R.id.webview));
		assertEquals("about:blank", body.getLastLoadedUrl());
		// The blanked load is kept so that assertNotSame can later prove a fresh load happened.
		ShadowWebView.LoadData blanked = body.getLastLoadData();
		Activity reply = write(detail, asked, "按这个设置好多了");
		// The post button turns white once there is text.
		assertEquals(detail.getResources().getColor(R.color.white), ((TextView) reply.findViewById(R.id.post)).getCurrentTextColor());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("108 1001 0 按这个设置好多了", lastComment().getInt("info_id") + " " + lastComment().getInt("uid") + " "
				+ lastComment().getInt("commented_pid") + " " + lastComment().getString("content"));
		// A new comment goes to the top of the list.
		assertEquals("按这个设置好多了", comments(detail).get(0));
		// Back on the article, the paused and blanked body is resumed and loaded again.
		controller.resume();
		assertTrue(body.wasOnResumeCalled());
		assertNotSame(blanked, body.getLastLoadData());
		assertTrue(body.getLastLoadData().data.startsWith("<h3>进阶技巧"));
	}

	@Test
	public void emptyCommentIsNotSent() {
		signIn(1001, "xiaoming", "123456");
		Activity reply = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), InfoCommentReplyActivity.class)
				.putExtra("infoId", 108).putExtra("commentedPid", 0));
		((EditText) reply.findViewById(R.id.etComment)).setText("   ");
		// Whitespace alone still colours the button white; blank text is refused only at post
		// time.
		assertEquals(reply.getResources().getColor(R.color.white), ((TextView) reply.findViewById(R.id.post)).getCurrentTextColor());
		reply.findViewById(R.id.post).performClick();
		AppRunner.run(500);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// No postInfoComment request was sent.
		assertNull(NewsTest.last("postInfoComment"));
		((EditText) reply.findViewById(R.id.etComment)).setText("");
		// Emptying the field restores the default button colour.
		assertEquals(reply.getResources().getColor(R.color.post_default), ((TextView) reply.findViewById(R.id.post)).getCurrentTextColor());
	}

	@Test
	public void replyFromTheListLandsUnderItsComment() throws Exception {
		signIn(1002, "ajie", "abc888");
		InfoDetailActivity detail = open("108", "进阶技巧：摇杆灵敏度调节").get();
		row(detail, "请问X9手柄也适用吗？").findViewById(R.id.reply_icon).performClick();
		IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(InfoCommentReplyActivity.class.getName(), asked.intent.getComponent().getClassName());
		// 519 is the pid of the tapped comment, and the hint names that comment's author.
		assertEquals("108 519 回复 小明：", asked.intent.getIntExtra("infoId", 0) + " " + asked.intent.getIntExtra("commentedPid", 0)
				+ " " + asked.intent.getStringExtra("hint"));
		write(detail, asked, "手柄都适用");
		assertEquals("108 519 1002", lastComment().getInt("info_id") + " " + lastComment().getInt("commented_pid") + " " + lastComment().getInt("uid"));
		List<String> shown = replies(row(detail, "请问X9手柄也适用吗？"));
		assertEquals(2, shown.size());
		// The new reply follows the existing one. startsWith is used because the line ends with a
		// time, and the message shows the actual text if the check fails.
		assertTrue(shown.get(1), shown.get(1).startsWith("阿杰：手柄都适用"));
		// The other comment gains no reply.
		assertEquals(0, replies(row(detail, "摇杆死区调小以后好多了")).size());
	}

	@Test
	public void shareHandsTheTitleTextAndUrlToTheChooser() {
		Activity detail = open("108", "进阶技巧：摇杆灵敏度调节").get();
		detail.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("进阶技巧：摇杆灵敏度调节", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text joins a prefix, the title and the article's share address carrying info_id 108.
		assertEquals("攻略：进阶技巧：摇杆灵敏度调节 http://home.portal.example/mobile/shareforinfo?info_id=108", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void replierNameOpensTheirPageWithProfileAndPagedComments() throws Exception {
		InfoDetailActivity detail = open("108", "进阶技巧：摇杆灵敏度调节").get();
		TextView reply = (TextView) ((ViewGroup) row(detail, "请问X9手柄也适用吗？").findViewById(R.id.comment_reply)).getChildAt(0);
		((Spanned) reply.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(reply);
		Activity page = AppRunner.next();
		assertEquals(1003, page.getIntent().getIntExtra("otherUid", 0));
		AppRunner.run(2000);
		// Both the profile request and the comment request ask about user 1003.
		assertEquals("1003 1003", NewsTest.last("getSettings").get("uid") + " " + NewsTest.last("getOtherUserComments").get("owner_uid"));
		// Checks the name, level and counts shown on the profile.
		for (String shown : new String[] { "游戏达人", "LV.9", "980", "10", "4" }) {
			assertTrue(shown, AppRunner.texts(page).contains(shown));
		}
		AppRunner.screenshot(page.getWindow().getDecorView(), "other_home_page");
		ListView list = (ListView) page.findViewById(R.id.comment_list);
		NewsTest.loadMore(list);
		// The second page is requested with pn=2.
		assertEquals("2", NewsTest.last("getOtherUserComments").get("pn"));
		// Two pages leave 10 comment rows. getCount also includes footer views, so this holds only
		// when the list has no header rows.
		assertEquals(10 + list.getFooterViewsCount(), list.getCount());
		list.setSelection(0);
		AppRunner.run(200);
		MyCommentEntity first = (MyCommentEntity) list.getAdapter().getItem(0);
		assertEquals(1003, first.getCommenterUid());
		// The original-article link opens a web screen at the share address with l=en added.
		AppRunner.byText(list, "原文：" + first.getReferInfoTitle()).performClick();
		assertEquals("http://home.portal.example/mobile/shareforinfo?info_id=" + first.getReferInfoId() + "&l=en",
				shadowOf(page).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void rotatedUserPageListsTheSameUsersComments() {
		ActivityController<OtherHomePageActivity> page = Robolectric.buildActivity(OtherHomePageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherHomePageActivity.class).putExtra("otherUid", 1003)).setup();
		AppRunner.run(1500);
		// Recreating the activity simulates a configuration change, so otherUid must survive it.
		page.recreate();
		AppRunner.run(1500);
		// The request made after recreation still asks for user 1003.
		assertEquals("1003", NewsTest.last("getOtherUserComments").get("owner_uid"));
		MyCommentEntity first = (MyCommentEntity) ((ListView) page.get().findViewById(R.id.comment_list)).getAdapter().getItem(0);
		assertEquals(1003, first.getCommenterUid());
	}

	@Test
	public void closingTheArticleEndsItsRequestThreads() {
		int before = NewsTest.requestThreads();
		ActivityController<InfoDetailActivity> detail = open("108", "进阶技巧：摇杆灵敏度调节");
		// Opening an article starts four request threads.
		assertEquals(before + 4, NewsTest.requestThreads());
		// Tears the activity down fully; the wait then gives its request threads time to end.
		detail.pause().stop().destroy();
		AppRunner.run(1000);
		assertEquals(before, NewsTest.requestThreads());
	}
}
