/*
 * Drives HomeActivity's user tab under Robolectric and checks it against the calls recorded by
 * StubServer and the state it stores. The tab's signed-out and signed-in states, login refusals,
 * sign-out, the feedback and contribution forms, the user's comment list and the message inbox are
 * each covered. The static helpers open the tab, click a view and take the screen it starts, fill
 * and submit forms, and read the newest request of an action. Every helper that waits advances
 * AppRunner's clock by a fixed time so the server's answers land before the assertions run. Tests
 * that need a user call LoginManager.login before opening the tab, so its first requests carry
 * that uid.
 */
package com.tormeren.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.game.motionelf.AppRunner;
import com.game.motionelf.R;
import com.game.motionelf.data.UnreadCounter;
import com.tormeren.home.activity.FeizhiLoginActivity;
import com.tormeren.home.activity.HomeActivity;
import com.tormeren.home.entity.MyCommentEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The "my" tab and the screens it opens, from HomeActivity's action=my, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	/** The stand-in reseeded, nobody signed in (as for the news tests). */
	@Before
	public void setUp() {
		// Reuses NewsTest's reset, so each test starts with StubServer started, nobody signed in,
		// no current uid in Utils and no HomeActivity._instance. A change to that reset changes
		// these tests too.
		new NewsTest().setUp();
	}

	/** HomeActivity as the user area opens it (action=my), once the my tab and its answer are in. */
	static FragmentActivity openMyTab() {
		// The "action" extra makes HomeActivity open on the user tab. The 2000 ms run lets the
		// tab's first request come back before the checks below.
		FragmentActivity home = (FragmentActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("action", "my"));
		AppRunner.run(2000);
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		// Index 1 is the user tab. The fragment is looked up under the current tab's tag, so this
		// also proves the extra selected the right fragment and not just the tab.
		assertEquals(1, tabs.getCurrentTab());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) instanceof MyFragment);
		return home;
	}

	/** Taps the view and starts the screen it opens. */
	static Activity open(Activity from, int id) {
		// The click has to come first so the screen it starts is there for AppRunner.next. No
		// clock is run here, so callers that need server data wait themselves, as the comments
		// test does.
		from.findViewById(id).performClick();
		return AppRunner.next();
	}

	/** Types the user's name and password into the login screen and taps login. */
	static Activity signIn(Activity login, String username, String password) {
		((EditText) login.findViewById(R.id.username)).setText(username);
		((EditText) login.findViewById(R.id.password)).setText(password);
		// The button only sends a request once both fields pass the checks. The 1000 ms run covers
		// the login answer, and the same activity is returned so callers can read its finishing
		// state and result.
		login.findViewById(R.id.login_button).performClick();
		AppRunner.run(1000);
		return login;
	}

	/** Taps the view that asks for login, signs in there and hands the result back to the tab. */
	static Activity signInFrom(FragmentActivity home, int id, String username, String password) {
		home.findViewById(id).performClick();
		// The avatar and messages rows start login for a result. The pending request is taken
		// here, and its target must be FeizhiLoginActivity.
		IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(FeizhiLoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		Activity login = signIn(AppRunner.start(asked.intent), username, password);
		// Robolectric does not pass a result from one activity to another by itself, so the
		// login's result code and intent are handed to home here. This is what makes the tab
		// refresh. The 1500 ms run then covers the profile requests that follow.
		shadowOf(home).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		AppRunner.run(1500);
		return login;
	}

	/** Fills a feedback or contribution form, taps post and waits for the answer. */
	static void post(Activity form, String content, String contact) {
		((EditText) form.findViewById(R.id.content)).setText(content);
		((EditText) form.findViewById(R.id.contact)).setText(contact);
		// The 1000 ms wait lets a post's success toast arrive. Refused input shows its toast
		// without any request being sent.
		form.findViewById(R.id.post).performClick();
		AppRunner.run(1000);
	}

	/**
	 * True when AppRunner.texts for the activity contains the text; the tests use it to check that
	 * something is shown and also that it is not.
	 */
	static boolean shows(Activity a, String text) {
		return AppRunner.texts(a).contains(text);
	}

	/**
	 * Gives the params of the newest StubServer call with this action, or null if none was sent,
	 * through NewsTest.last.
	 */
	static Map<String, String> last(String action) {
		return NewsTest.last(action);
	}

	@Test
	public void myTabSignsInFromTheAvatarAndShowsTheProfile() throws Exception {
		FragmentActivity home = openMyTab();
		// Signed out, the tab shows the sign-in prompts and hides the gender and level row, the
		// exit row and the comment count.
		assertTrue(shows(home, "点击登录"));
		assertTrue(shows(home, "登录后可以评论、投稿和查看消息"));
		assertEquals(View.GONE, home.findViewById(R.id.ll_gender_level).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_exit).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.comments_num).getVisibility());

		Activity login = signInFrom(home, R.id.avatar, "xiaoming", "123456");
		// Shows that the typed name and password reached the server's login call unchanged.
		assertEquals("xiaoming 123456", last("login").get("username") + " " + last("login").get("password"));
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// On success the result extra is 0; the refusal test expects 1 after back.
		assertEquals(0, shadowOf(login).getResultIntent().getIntExtra("result", -1));
		// The uid 1001 must reach LoginManager, Utils and the getSettings request.
		assertEquals(1001, LoginManager.getInstance().getUid());
		assertEquals("xiaoming", LoginManager.getInstance().getUserName());
		assertEquals(1001, Utils.getInstance().getCurrUid());
		assertEquals("1001", last("getSettings").get("uid"));
		// These are the seeded profile values for uid 1001: nickname, level, signature, three
		// counts and the exit row. The text is passed to assertTrue so a failure names the missing
		// value.
		for (String text : new String[] { "小明", "LV.5", "签名：手柄玩家一枚", "320", "45", "5", "退出登录" }) {
			assertTrue(text, shows(home, text));
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.gender).getVisibility());
		// The avatar is fetched from a path built from the uid, which shows up among
		// StubServer.calls.
		assertTrue(StubServer.calls.toString().contains("/img/avatar_1001.png"));
		AppRunner.screenshot(home.getWindow().getDecorView(), "my_tab");
	}

	@Test
	public void loginRefusesEmptyFieldsAWrongPasswordAndBack() throws Exception {
		Activity login = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), FeizhiLoginActivity.class));
		// An empty password shows the input toast, and no login request is sent.
		signIn(login, "xiaoming", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertNull(last("login"));
		// An empty username is refused the same way: still no login request.
		signIn(login, "", "123456");
		assertNull(last("login"));
		// A wrong password does reach the server, and its refusal keeps the screen open with
		// nobody signed in.
		signIn(login, "xiaoming", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		AppRunner.screenshot(login.getWindow().getDecorView(), "login");
		assertFalse(login.isFinishing());
		assertFalse(LoginManager.getInstance().isLoggedIn());

		// Back finishes the screen as cancelled, with result extra 1, so the caller can tell it
		// apart from a success (0).
		login.findViewById(R.id.back).performClick();
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("result", -1));
		assertFalse(Utils.getInstance().isLogin());
	}

	@Test
	public void exitRowSignsOutAndTheNextUserGetsTheirOwnProfile() throws Exception {
		// A user whose gender is unknown shows no gender icon.
		StubServer.state().getJSONArray("users").getJSONObject(1).put("gender", 0);
		// Signing in before the tab opens makes its first profile request ask for uid 1002.
		LoginManager.getInstance().login(1002, "ajie", "abc888");
		FragmentActivity home = openMyTab();
		assertTrue(shows(home, "阿杰"));
		assertEquals(View.GONE, home.findViewById(R.id.gender).getVisibility());
		// The exit row signs out of both LoginManager and Utils and resets the same tab without
		// reopening it.
		home.findViewById(R.id.ll_exit).performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.getInstance().isLogin());
		assertFalse(LoginManager.getInstance().isLoggedIn());
		assertTrue(shows(home, "点击登录"));
		assertFalse(shows(home, "阿杰"));
		assertEquals(View.GONE, home.findViewById(R.id.ll_exit).getVisibility());

		// Signing in again from the same home shows that the tab repaints with the new user's
		// profile, gender icon included.
		signInFrom(home, R.id.avatar, "xiaoming", "123456");
		assertTrue(shows(home, "小明"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.gender).getVisibility());
	}

	@Test
	public void feedbackIsPostedAndStored() throws Exception {
		Activity feedback = open(openMyTab(), R.id.service);
		post(feedback, "连接手柄后偶尔断开", "qq 12345");
		assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
		AppRunner.screenshot(feedback.getWindow().getDecorView(), "feedback");
		// The newest feedback is the last entry of the stored array.
		JSONArray stored = StubServer.state().getJSONArray("feedbacks");
		assertEquals("连接手柄后偶尔断开", stored.getJSONObject(stored.length() - 1).getString("content"));
		assertEquals("qq 12345", stored.getJSONObject(stored.length() - 1).getString("contact"));
	}

	@Test
	public void feedbackNeedsContentAndContactAndKeepsTo200Characters() throws Exception {
		Activity feedback = open(openMyTab(), R.id.service);
		post(feedback, "", "qq 12345");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// A contact of a single space counts as empty, so the contact is trimmed before it is
		// checked.
		post(feedback, "好用", " ");
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		// Neither refused post was stored.
		assertEquals(0, StubServer.state().getJSONArray("feedbacks").length());

		EditText content = (EditText) feedback.findViewById(R.id.content);
		// new char[201] is filled with '\0', so the replace gives 201 copies of one character.
		// Example: 201 typed, a toast shown, 200 kept.
		content.setText(new String(new char[201]).replace('\0', '字'));
		assertEquals("最多输入200个字", ShadowToast.getTextOfLatestToast());
		assertEquals(200, content.length());
	}

	@Test
	public void contributionIsPostedAndStored() throws Exception {
		Activity contribute = open(openMyTab(), R.id.publication);
		// With both fields empty, content is checked first, so its toast is the one shown.
		post(contribute, "", "");
		assertEquals("请输入投稿内容", ShadowToast.getTextOfLatestToast());
		post(contribute, "王者荣耀手柄按键心得", "mail@example.com");
		assertEquals("投稿成功，谢谢您的分享", ShadowToast.getTextOfLatestToast());
		AppRunner.screenshot(contribute.getWindow().getDecorView(), "contribute");
		// Index 0 holds the post, so the reseeded contributions array starts empty.
		assertEquals("王者荣耀手柄按键心得", StubServer.state().getJSONArray("contributions").getJSONObject(0).getString("content"));
	}

	@Test
	public void myCommentsListTheUsersCommentsPageByPage() throws Exception {
		// Uid 1003 is signed in before the tab opens, so the comments page asks for that user's
		// comments.
		LoginManager.getInstance().login(1003, "gamer", "gamer2026");
		Activity page = open(openMyTab(), R.id.comments);
		// Extra wait for the comment list's first page.
		AppRunner.run(1000);
		ListView list = (ListView) page.findViewById(R.id.my_comments_list);
		// The first page is requested with the user's uid and pn 1.
		assertEquals("getMyComments 1003 1", "getMyComments " + last("getMyComments").get("uid") + " " + last("getMyComments").get("pn"));
		// Tapping the footer asks for pn 2.
		NewsTest.loadMore(list);
		assertEquals("2", last("getMyComments").get("pn"));
		List<MyCommentEntity> rows = new ArrayList<>();
		// Only MyCommentEntity items are kept, so header and footer items are left out of the
		// count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof MyCommentEntity) {
				rows.add((MyCommentEntity) list.getAdapter().getItem(i));
			}
		}
		// Two pages make 10 rows, all by uid 1003.
		assertEquals(10, rows.size());
		for (MyCommentEntity row : rows) {
			assertEquals(1003, row.getCommenterUid());
		}
		// A third tap finds no more rows, and the footer switches to its no-more text.
		assertEquals("没有更多了", NewsTest.loadMore(list));
		AppRunner.screenshot(page.getWindow().getDecorView(), "my_comments");

		// Scrolls back so the first row is laid out again before its source-title text is looked
		// up.
		list.setSelection(0);
		AppRunner.run(200);
		MyCommentEntity first = rows.get(0);
		AppRunner.byText(list, "原文：" + first.getReferInfoTitle()).performClick();
		Intent web = shadowOf(page).getNextStartedActivity();
		// The link is built from the comment's referInfoId with the en language code.
		assertEquals("http://home.portal.example/mobile/shareforinfo?info_id=" + first.getReferInfoId() + "&l=en", web.getStringExtra("url"));
		assertEquals(first.getReferInfoTitle(), web.getStringExtra("title"));
	}

	@Test
	public void messagesOpenTheForumInboxOrLoginFirst() {
		FragmentActivity home = openMyTab();
		// Signed out, the row asks for login first; signed in, it opens the inbox.
		signInFrom(home, R.id.messages, "gamer", "gamer2026");
		// The count is set so the check below shows that opening the inbox clears it to 0.
		UnreadCounter.messageCount = 3;
		// Now signed in, the same row opens the inbox directly instead of asking for login.
		Activity inbox = open(home, R.id.messages);
		// The password goes as URL-safe Base64: "gamer2026" -> Z2FtZXIyMDI2.
		assertEquals("http://bbs.vendor.example/auto_login.php?url=http%3A%2F%2Fbbs.vendor.example%2Fhome.php%3Fmod%3Dspace%26do%3Dpm%26mobile%3D2"
				+ "&username=gamer&password=Z2FtZXIyMDI2", shadowOf((WebView) inbox.findViewById(R.id.wv)).getLastLoadedUrl());
		assertEquals(0, UnreadCounter.messageCount);
	}
}
