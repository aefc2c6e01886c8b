/*
 * Shows the signed-in user's profile card and the entry points to contributing, feedback, own
 * comments, messages and logout. onCreate inflates and binds the view once, then either requests
 * the profile or switches the card to its signed-out look. onResume repeats the request while
 * signed in, so the card is refreshed each time the fragment comes back. requestData posts a
 * getSettings call and processData fills the views from its data object. onClick sends signed-out
 * users to login with request code 202, and onActivityResult loads the profile after a successful
 * login.
 */
package com.tormeren.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.config.AppHelper;
import com.tormeren.home.activity.ContributeActivity;
import com.tormeren.home.activity.FeedbackActivity;
import com.tormeren.home.activity.FeizhiLoginActivity;
import com.tormeren.home.activity.MyCommentsActivity;
import com.tormeren.home.misc.Utils;
import com.tormeren.login.manager.LoginManager;
import com.game.motionelf.R;
import com.game.motionelf.data.UnreadCounter;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFragment extends Fragment implements OnClickListener {
	public static final String tag = "MyFragment";
	/**
	 * Set in onAttach, before onCreate inflates the layout with it.
	 */
	Context context = null;
	private View root = null;
	/**
	 * These view fields are filled by MyFragment$$ViewInjector when initView injects root, and
	 * they stay null until then.
	 */
	TextView username;
	TextView commentsNum;
	TextView sign;
	RelativeLayout service;
	TextView gold;
	TextView level;
	ImageView avatar;
	ImageView gender;
	RelativeLayout comments;
	RelativeLayout messages;
	RelativeLayout publication;
	LinearLayout llExit;
	TextView credits;
	LinearLayout llGenderLevel;

	private RequestQueue mQueue = null;

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// root is built once in onCreate and reused. The children of its previous parent are
		// cleared so root has no parent when it is returned again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQueue = Volley.newRequestQueue(context);
		// initView must run before the login check, since both branches write to the injected
		// views.
		initView();
		if (Utils.getInstance().isLogin()) {
			requestData();
		} else {
			adjustLayoutForUnLogin();
		}
	}

	@Override
	public void onDestroy() {
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On first display this runs right after the request sent from onCreate, so two profile
		// requests go out.
		if (Utils.getInstance().isLogin()) {
			requestData();
		}
	}

	private void initView() {
		root = LayoutInflater.from(context)
				.inflate(R.layout.my_tab_layout, null);
		// Fills the fourteen view fields before the click listeners below are attached to them.
		ButterKnife.inject(this, root);
		publication.setOnClickListener(this);
		service.setOnClickListener(this);
		comments.setOnClickListener(this);
		messages.setOnClickListener(this);
		avatar.setOnClickListener(this);
		llExit.setOnClickListener(this);
	}

	/**
	 * Does nothing when no one is signed in. Otherwise it clears the stored uid, resets the card
	 * and logs out through LoginManager, in that order.
	 */
	private void processEixt() {
		if (Utils.getInstance().isLogin()) {
			Utils.getInstance().clearCurrUid();
			adjustLayoutForUnLogin();
			LoginManager.getInstance().logout();
		}
	}

	private void adjustLayoutForUnLogin() {
		// Puts the default avatar and hint texts back and hides every counter and the exit row, so
		// nothing from a previous profile stays visible.
		avatar.setImageResource(R.drawable.my_default_avatar);
		username.setText(context.getResources().getString(
				R.string.click_to_login));
		sign.setText(context.getResources().getString(R.string.sign_hint));
		llGenderLevel.setVisibility(View.GONE);
		credits.setVisibility(View.GONE);
		gold.setVisibility(View.GONE);
		commentsNum.setVisibility(View.GONE);
		llExit.setVisibility(View.GONE);
	}

	final void processData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jObject;
			if (jsonObject.has("err") && !jsonObject.isNull("err")) {
				if (jsonObject.getInt("err") == 0) {// 网络请求正常
					// 正常回包，解析数据
					if (jsonObject.has("data") && !jsonObject.isNull("data")) {// 检查数据
																				// 包是否存在
						jObject = jsonObject.getJSONObject("data");
						// Nothing changes unless data carries a uid. Every other field is
						// optional, and a missing one leaves its view as it was, while the stat
						// views and the exit row are shown anyway.
						if (jObject.has("uid") && !jObject.isNull("uid")) {
							// 头像
							if (jObject.has("avatar")
									&& !jObject.isNull("avatar")) {
								Utils.getInstance().imageLoader.displayImage(jObject
										.getString("avatar"), avatar);
							}
							// 用户名
							if (jObject.has("username")
									&& !jObject.isNull("username")) {
								username.setText(jObject.getString("username"));
							}
							// 性别
							llGenderLevel.setVisibility(View.VISIBLE);
							if (jObject.has("gender")
									&& !jObject.isNull("gender")) {
								// A value of 1 shows the boy icon, 2 shows the girl icon, and any
								// other value hides the gender icon.
								int gender_data = jObject.getInt("gender");
								gender.setVisibility(View.VISIBLE);
								if (gender_data == 1) {// 男性
									gender.setImageResource(R.drawable.my_boy);
								} else if (gender_data == 2) {// 女性
									gender.setImageResource(R.drawable.my_girl);
								} else {
									gender.setVisibility(View.GONE);
								}
							}
							// 等级
							if (jObject.has("level")
									&& !jObject.isNull("level")) {
								// For example, a level of 3 is displayed as LV.3.
								level.setText("LV."
										+ jObject.getInt("level"));
							}
							// 个性签名
							if (jObject.has("sign")
									&& !jObject.isNull("sign")) {
								// The signature is shown after the text of the intro string
								// resource.
								sign
										.setText(context
												.getResources()
												.getString(R.string.intro)
												+ jObject.getString("sign"));
							}
							credits.setVisibility(View.VISIBLE);
							if (jObject.has("credits")
									&& !jObject.isNull("credits")) {
								credits.setText("" + jObject.getInt("credits"));
							}
							gold.setVisibility(View.VISIBLE);
							if (jObject.has("gold") && !jObject.isNull("gold")) {
								gold.setText(jObject.getInt("gold") + "");
							}
							// 评论数
							commentsNum.setVisibility(View.VISIBLE);
							if (jObject.has("comments_num") && !jObject.isNull("comments_num")) {
								commentsNum.setText(jObject.getInt("comments_num") + "");
							}
							llExit.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		} catch (Exception e) {
			// A parse failure partway through leaves in place the views that were already updated.
			e.printStackTrace();
		}
	}

	private void requestData() {
		StringBuilder sb = new StringBuilder("");
		String url = sb.append("http://home.example/homeAPI/apiHandle?")
				.toString();
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							processData(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.system_err),
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "getSettings");
				// Sends the current uid from Utils; the card shows whatever the server returns for
				// that uid.
				map.put("uid", "" + Utils.getInstance().getCurrUid());
				map.put("type", "1");
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(stringRequest);

	}

	@Override
	public void onClick(View v) {
		// One intent is reused for whichever target the tapped view selects.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.publication:
				intent.setClass(context, ContributeActivity.class);
				context.startActivity(intent);
				break;
			case R.id.service:
				intent.setClass(context, FeedbackActivity.class);
				context.startActivity(intent);
				break;
			case R.id.comments:
				if (Utils.getInstance().isLogin()) {
					intent.setClass(context, MyCommentsActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context, FeizhiLoginActivity.class);
					// Request code 202 marks a login started from here; onActivityResult reloads
					// the profile when that login succeeds.
					startActivityForResult(intent, 202);
				}
				break;
			case R.id.messages:
				if (Utils.getInstance().isLogin()) {
					AppHelper.openMessageCenter(context);
					// The unread message count is reset once the message center has been opened.
					UnreadCounter.messageCount = 0;
				} else {
					intent.setClass(context, FeizhiLoginActivity.class);
					startActivityForResult(intent, 202);
				}
				break;
			case R.id.avatar:
				// The avatar only acts as a login button while signed out.
				if (!Utils.getInstance().isLogin()) {
					intent.setClass(context, FeizhiLoginActivity.class);
					startActivityForResult(intent, 202);
				}
				break;
			case R.id.ll_exit:
				processEixt();
				// The toast is shown even when processEixt did nothing because no one was signed
				// in.
				Toast.makeText(context, context.getResources().getString(
						R.string.exit_success), Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 202:
				if (data != null) {
					// A missing result extra counts as 1, so only an explicit 0 is treated as
					// success; a null intent is ignored.
					int result = data.getIntExtra("result", 1);
					if (result == 0) {// 登录成功
						// The uid from LoginManager is narrowed to int before it is stored, and
						// the profile is then fetched for it.
						Utils.getInstance().setCurrUid((int) LoginManager.getInstance().getUid());
						requestData();
					}
				}
				break;
			default:
				break;
		}
	}
}
