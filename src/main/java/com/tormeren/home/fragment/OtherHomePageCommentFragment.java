/*
 * Lists another user's comments, chosen by ownerUid, one page at a time as the user pulls up to
 * load more. The uid constructor stores the uid both in the field and in the arguments, and
 * onCreate reads it back from the arguments. onCreate also builds the cached view and list and
 * requests the first page. requestData posts a getOtherUserComments call for page pn + 1, and
 * processData appends the complete entries and advances pn, or sets the no-more footer hint when a
 * page yields nothing.
 */
package com.tormeren.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.OtherHomePageCommentsListAdapter;
import com.tormeren.home.entity.MyCommentEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.XListView;
import com.tormeren.home.view.XListView.IXListViewListener;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherHomePageCommentFragment extends Fragment implements
		IXListViewListener {

	public static final String tag = "OtherHomePageCommentFragment";
	Context context = null;
	private RequestQueue mQueue = null;
	private OtherHomePageCommentsListAdapter listAdapter = null;
	XListView mListView = null;
	private View root = null;
	private Handler handler;
	/**
	 * Number of pages appended so far. It only advances on a non-empty page, so an empty or failed
	 * page is requested again on the next load.
	 */
	int pn = 0;
	/**
	 * The user whose comments are requested; it stays 0 until the constructor or the arguments set
	 * it.
	 */
	int ownerUid = 0;

	/**
	 * Used when the system recreates the fragment; ownerUid then comes only from the saved
	 * arguments.
	 */
	public OtherHomePageCommentFragment() {
	}

	public OtherHomePageCommentFragment(int uid) {
		ownerUid = uid;
		Bundle args = new Bundle();
		args.putInt("uid", uid);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that the system recreates through the empty constructor gets its uid back
		// from the arguments.
		if (getArguments() != null) {
			ownerUid = getArguments().getInt("uid");
		}
		mQueue = Volley.newRequestQueue(context);
		root = LayoutInflater.from(context).inflate(
				R.layout.other_home_page_tab_comment_layout, null);
		// The list is looked up by id here rather than injected, and must exist in the layout,
		// since it is used at once.
		mListView = (XListView) root
				.findViewById(R.id.comment_list);

		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		handler = new Handler();
		listAdapter = new OtherHomePageCommentsListAdapter(context);
		ArrayList<MyCommentEntity> datas = new ArrayList<MyCommentEntity>();
		listAdapter.setDatas(datas);
		mListView.setAdapter(listAdapter);

		requestData();
	}

	@Override
	public void onDestroy() {
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached root may still be attached from an earlier display, so its old parent's
		// children are cleared before it is returned.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return root;
	}

	@Override
	public void onRefresh() {
		// Refresh is disabled in onCreate; if it fires anyway, the header is just closed after one
		// second and nothing is loaded.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mListView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The footer closes as soon as the request is queued; the reply later appends rows
				// or sets the no-more hint.
				requestData();
				mListView.stopLoadMore();
			}
		}, 1000);
	}

	final void processData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("err") && !jsonObject.isNull("err")) {
				if (jsonObject.getInt("err") == 0) {// 网络请求正常
					// 正常回包，解析数据
					if (jsonObject.has("data") && !jsonObject.isNull("data")) {// 检查数据
																				// 包是否存在
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// 获取信息列表
						ArrayList<MyCommentEntity> myComments = new ArrayList<MyCommentEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// All ten fields must be present and non-null; any other entry is
							// skipped rather than failing the page.
							if (obj.has("id") && !obj.isNull("id")
									&& obj.has("commenter_uid")
									&& !obj.isNull("commenter_uid")
									&& obj.has("commenter_name")
									&& !obj.isNull("commenter_name")
									&& obj.has("commenter_avatar_url")
									&& !obj.isNull("commenter_avatar_url")
									&& obj.has("commented_uid")
									&& !obj.isNull("commented_uid")
									&& obj.has("commented_name")
									&& !obj.isNull("commented_name")
									&& obj.has("comment_tm")
									&& !obj.isNull("comment_tm")
									&& obj.has("content")
									&& !obj.isNull("content")
									&& obj.has("refer_info_id")
									&& !obj.isNull("refer_info_id")
									&& obj.has("refer_info_title")
									&& !obj.isNull("refer_info_title")) {
								myComments.add(new MyCommentEntity(obj
										.getInt("id"), obj
										.getInt("commenter_uid"), obj
										.getString("commenter_name"), obj
										.getString("commenter_avatar_url"), obj
										.getInt("commented_uid"), obj
										.getString("commented_name"), obj
										.getString("comment_tm"), obj
										.getString("content"), obj
										.getInt("refer_info_id"), obj
										.getString("refer_info_title")));
							}
						}
						// Example: with pn at 1, a reply holding two complete comments appends
						// them and makes pn 2, so the next request asks for page 3. A page whose
						// entries are all skipped leaves pn unchanged.
						if (myComments.size() > 0) {
							pn++;
							listAdapter.appendData(myComments);
							listAdapter.notifyDataSetChanged();
						} else {// 当获取数据为空时，说明已经没有更多数据
							mListView.setFootHint(getResources()
									.getText(
											R.string.xlistview_footer_hint_nomore));
						}
					}
				}
			}
		} catch (Exception e) {
			// Comments are only appended after the loop, so a parse error anywhere leaves both the
			// list and pn unchanged.
			e.printStackTrace();
		}
	}

	// 请求下一页评论数据
	final void requestData() {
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
						// A failed request only shows a toast; pn stays put, so the next load asks
						// for the same page.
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
				map.put("action", "getOtherUserComments");
				// uid is the viewer's own uid, and owner_uid is the user whose comments are
				// listed.
				map.put("uid", "" + Utils.getInstance().getCurrUid());
				map.put("owner_uid", ownerUid + "");
				map.put("pn", "" + (pn + 1));
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
}
