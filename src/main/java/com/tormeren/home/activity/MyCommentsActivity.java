/*
 * Shows the current user's comments as a paged list that grows each time the user asks to load
 * more. onCreate sets up the request queue and status bar, binds the views and attaches an empty
 * adapter, then asks for the first page. requestData posts the next page number, and processData
 * appends each complete entry it parses. The page counter `pn` goes up only when a page yields
 * entries, so an empty or failed page is asked for again on the next load-more.
 */
package com.tormeren.home.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.MyCommentsListAdapter;
import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.entity.MyCommentEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论列表
 */
public class MyCommentsActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	private RequestQueue mQueue = null;
	private Handler lvHandler = null;

	private MyCommentsListAdapter listAdapter = null;
	XListView mListView = null;
	LinearLayout llBack = null;
	// 已加载的页数
	int pn = 0;
	// 沉浸式状态栏
	private SystemBarTintManager tintManager;
	final public static String tag = "MyCommnetActivity";

	/**
	 * Must run after ButterKnife.inject, because llBack and mListView are not assigned anywhere in
	 * this class. Pull-to-refresh is turned off and load-more is turned on. The adapter starts
	 * with an empty list so that later pages can only be appended to it.
	 */
	private void init() {
		llBack.setOnClickListener(this);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		listAdapter = new MyCommentsListAdapter(this);
		List list = new ArrayList();
		listAdapter.setDatas(list);
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Must run before ButterKnife.inject, because the translucent flag affects how the bound views
	 * are laid out.
	 */
	private void initWindow() {
		// FLAG_TRANSLUCENT_STATUS exists from KitKat. On older devices the default status bar
		// stays and tintManager remains null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/**
	 * Parses one page of results. A response whose err is missing, null or non-zero, or whose data
	 * is missing or null, is dropped silently, leaving the list, footer and pn as they were. Any
	 * parse exception discards the whole page, since nothing is appended until the loop ends.
	 */
	final void processData(String jsonStr) {
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if (!jobj.has("err") || jobj.isNull("err")
					|| jobj.getInt("err") != 0) {
				return;
			}
			if (!jobj.has("data") || jobj.isNull("data")) {
				return;
			}
			JSONArray jarr = jobj.getJSONArray("data");
			ArrayList<MyCommentEntity> datas = new ArrayList();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject obj = jarr.getJSONObject(i);
				// An entry missing any of its ten fields, or with any of them null, is skipped
				// rather than failing the page. For example, three entries with one lacking
				// content give two entities.
				if (!obj.has("id") || obj.isNull("id") || !obj.has("commenter_uid") 
						|| obj.isNull("commenter_uid") || !obj.has("commenter_name") 
						|| obj.isNull("commenter_name") || !obj.has("commenter_avatar_url") 
						|| obj.isNull("commenter_avatar_url") || !obj.has("commented_uid") 
						|| obj.isNull("commented_uid") || !obj.has("commented_name") 
						|| obj.isNull("commented_name") || !obj.has("comment_tm") 
						|| obj.isNull("comment_tm") || !obj.has("content") 
						|| obj.isNull("content") || !obj.has("refer_info_id") 
						|| obj.isNull("refer_info_id") || !obj.has("refer_info_title") 
						|| obj.isNull("refer_info_title")) {
					continue;
				}
				MyCommentEntity entity = new MyCommentEntity(
						obj.getInt("id"),
						obj.getInt("commenter_uid"),
						obj.getString("commenter_name"),
						obj.getString("commenter_avatar_url"),
						obj.getInt("commented_uid"),
						obj.getString("commented_name"),
						obj.getString("comment_tm"),
						obj.getString("content"),
						obj.getInt("refer_info_id"),
						obj.getString("refer_info_title"));
				datas.add(entity);
			}
			// If every entry was skipped or the array was empty, pn stays the same and the footer
			// shows the no-more hint. A later load-more therefore asks for the same page again.
			if (datas.size() > 0) {
				pn++;
				listAdapter.appendData(datas);
				listAdapter.notifyDataSetChanged();
			} else {
				mListView.setFootHint(getResources().getText(
						R.string.xlistview_footer_hint_nomore));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void requestData() {
		StringRequest strReq = new StringRequest(Request.Method.POST,
				"http://home.example/homeAPI/apiHandle?",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (null != response) {
							processData(response);
						}
					}
				}, 
				new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// On failure only a toast appears; pn is unchanged, so the next
								// load-more retries the same page.
								Toast.makeText(
										MyCommentsActivity.this,
										MyCommentsActivity.this
												.getResources().getString(
														R.string.system_err),
										Toast.LENGTH_SHORT).show();
							}
						}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "getMyComments");
				map.put("uid", "" + Utils.getInstance().getCurrUid());
				// pn counts pages already loaded, so the server is asked for the following one.
				// For example, the first call sends 1, and after one non-empty page it sends 2.
				map.put("pn", "" + (pn + 1));
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(strReq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_comments);
		// The queue must exist before requestData enqueues into it at the end of onCreate.
		mQueue = Volley.newRequestQueue(this);
		lvHandler = new Handler();
		// Utils is initialised before requestData, which reads the current uid from it.
		Utils.getInstance().initUtils(this);
		initWindow();
		ButterKnife.inject(this);
		init();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull refresh is disabled in init, so this only clears the refresh indicator after 1000
		// ms.
		lvHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// stopLoadMore runs right after the request is queued, not when its response arrives. The
		// footer therefore resets before the new rows appear.
		lvHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestData();
				mListView.stopLoadMore();
			}
		}, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate, so its dispatchers end with the activity.
		mQueue.stop();
	}
}
