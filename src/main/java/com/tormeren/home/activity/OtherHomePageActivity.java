/*
 * onCreate reads the user id, then builds a one-page pager holding that user's comment fragment.
 * It then sends a single getSettings request whose reply fills the header views. A failed request
 * only shows a toast, leaving the header as laid out. The id is read once, before the fragment and
 * the request are made, so both use the same value.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.FragmentAdapter;
import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.fragment.OtherHomePageCommentFragment;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 他人主页：头像、昵称、性别、等级、积分（getSettings 取这个用户的资料），评论与圈子两个标签的数目；
 * 页面里是他的评论（OtherHomePageCommentFragment）。用户 id 在 extra "uid"（点赞的人）或 "otherUid"（评论列表）。
 */
public class OtherHomePageActivity extends FragmentActivity implements OnClickListener {

	private SystemBarTintManager tintManager;
	private RequestQueue mQueue = null;

	/**
	 * All view fields below are set by ButterKnife.inject in onCreate and are null before it.
	 */
	ImageView gender;
	TextView tvCommentNum;
	TextView commentsNum;
	TextView username;
	TextView credits;
	LinearLayout llCircle;
	ImageView avatar;
	TextView tvCommentDesc;
	LinearLayout llComment;
	TextView tvCircleNum;
	TextView circleNum;
	LinearLayout back;
	TextView level;
	TextView tvCircleDesc;
	ImageView ivTabLine;
	ViewPager mPageVp;

	/** 主页主人的 uid **/
	int uid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_home_page_layout);
		mQueue = Volley.newRequestQueue(this);
		// uid wins and otherUid is only its default. Example: uid=7 with otherUid=9 gives 7, only
		// otherUid=9 gives 9, and neither gives 0, which is still sent.
		uid = getIntent().getIntExtra("uid", getIntent().getIntExtra("otherUid", 0));

		Utils.getInstance().initUtils(this);
		initWindow();
		// Must precede the uses of back, mPageVp and tvCommentDesc below, which it fills.
		ButterKnife.inject(this);
		back.setOnClickListener(this);

		List<Fragment> pages = new ArrayList<Fragment>();
		// uid is already set here, so the fragment gets the final id.
		pages.add(new OtherHomePageCommentFragment(uid));
		mPageVp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages));
		// Gives the comment tab label the title colour; that tab's fragment is the pager's only
		// page.
		tvCommentDesc.setTextColor(getResources().getColor(R.color.info_title_bg));

		// Comes last, once the views are bound, because its reply is written into them.
		requestData();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	/** 资料的回包：各项可缺。 */
	final void processData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Returns silently when err is missing or nonzero, or when data is absent, leaving the
			// header unchanged.
			if (jsonObject.optInt("err", -1) != 0 || jsonObject.optJSONObject("data") == null) {
				return;
			}
			JSONObject data = jsonObject.getJSONObject("data");
			// isNull is true both for a missing key and for JSON null, so no image load starts
			// then.
			if (!data.isNull("avatar")) {
				Utils.getInstance().imageLoader.displayImage(data.getString("avatar"), avatar);
			}
			username.setText(data.optString("username"));
			int genderData = data.optInt("gender");
			// Only 1 and 2 show the icon; 1 picks the boy drawable and any other value the girl
			// one. Example: 0 hides the view, and the image set below stays unseen.
			gender.setVisibility(genderData == 1 || genderData == 2 ? View.VISIBLE : View.GONE);
			gender.setImageResource(genderData == 1 ? R.drawable.my_boy : R.drawable.my_girl);
			// Example: level 3 shows LV.3, and a missing level shows LV.0.
			level.setText("LV." + data.optInt("level"));
			// Appending an empty string turns the int into text; a bare int passed to setText
			// would be taken as a resource id.
			credits.setText(data.optInt("credits") + "");
			commentsNum.setText(data.optInt("comments_num") + "");
			circleNum.setText(data.optInt("circles_num") + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestData() {
		StringRequest stringRequest = new StringRequest(Method.POST, "http://home.example/homeAPI/apiHandle?",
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
						Toast.makeText(OtherHomePageActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "getSettings");
				// Read when Volley builds the body, after onCreate has set uid.
				map.put("uid", "" + uid);
				map.put("type", "1");
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
