/*
 * Shows a paged list of info entries from the home API (type 2) and appends a new page each time
 * the user pulls up to load more. onAttach stores the context. onCreate builds the cached view,
 * the list and the request queue, then sends the first request. onCreateView only hands back that
 * cached root. requestData posts the next page number; processData parses the reply, appends the
 * valid entries and advances pn, or sets the footer's no-more hint when a page yields nothing.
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

import butterknife.ButterKnife;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.InfoListAdapter;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.XListView;
import com.tormeren.home.view.XListView.IXListViewListener;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoStrategyFragment extends Fragment implements
		IXListViewListener {
	public static final String tag = "InfoStrategyFragment";
	/**
	 * Set in onAttach, which the fragment lifecycle calls before onCreate, so onCreate and the
	 * request callbacks can rely on it.
	 */
	Context context = null;
	XListView mListView;
	private RequestQueue mQueue = null;
	private InfoListAdapter infoListAdapter = null;
	/**
	 * Number of pages appended so far. Requests ask for pn + 1, and pn only advances when a reply
	 * yields at least one entry, so an empty or failed page is asked for again on the next load.
	 */
	int pn = 0;
	private View root = null;
	private Handler handler;

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// root is built once in onCreate and reused. A view can have only one parent, so the
		// children of its previous parent are cleared before root is returned again.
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
		root = LayoutInflater.from(context).inflate(
				R.layout.info_strategy_layout, null);
		// mListView is used right after this, so the injection must have set it.
		ButterKnife.inject(this, root);
		mListView.setPullLoadEnable(true);
		// Only pull-up loading is enabled; pull-to-refresh stays off.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		handler = new Handler();
		infoListAdapter = new InfoListAdapter(context);
		// The adapter starts with an empty list; pages are added later through appendData.
		ArrayList<InfoEntity> datas = new ArrayList<InfoEntity>();
		infoListAdapter.setDatas(datas);
		mListView.setAdapter(infoListAdapter);

		requestData();
	}

	@Override
	public void onDestroy() {
		mQueue.stop();
		super.onDestroy();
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
				// The footer is closed right after the request is queued, before its reply
				// arrives; the reply later appends rows or sets the no-more hint.
				requestData();
				mListView.stopLoadMore();
			}
		}, 1000);
	}

	final void processData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray;
			if (jsonObject.has("err") && !jsonObject.isNull("err")) {
				if (jsonObject.getInt("err") == 0) {// 网络请求正常
					// 正常回包，解析数据
					if (jsonObject.has("data") && !jsonObject.isNull("data")) {// 检查数据
																				// 包是否存在
						jsonArray = jsonObject.getJSONArray("data");
						// 获取信息列表
						ArrayList<InfoEntity> infos = new ArrayList<InfoEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// An entry that lacks any of the nine fields, or holds null in one, is
							// skipped rather than failing the whole page.
							if (obj.has("id") && !obj.isNull("id")
									&& obj.has("type") && !obj.isNull("type")
									&& obj.has("author") && !obj.isNull("author")
									&& obj.has("title") && !obj.isNull("title")
									&& obj.has("tm") && !obj.isNull("tm")
									&& obj.has("comment_num")
									&& !obj.isNull("comment_num")
									&& obj.has("zan_num") && !obj.isNull("zan_num")
									&& obj.has("views") && !obj.isNull("views")
									&& obj.has("thumb_url")
									&& !obj.isNull("thumb_url")) {
								infos.add(new InfoEntity(obj.getInt("id"),
										obj.getInt("type"),
										obj.getString("author"),
										obj.getString("title"),
										obj.getString("tm"),
										obj.getInt("comment_num"),
										obj.getInt("zan_num"),
										obj.getInt("views"),
										obj.getString("thumb_url")));
							}
						}
						// Example: with pn at 0, a reply with three valid entries appends them and
						// makes pn 1, so the next request sends pn 2. A reply whose entries are
						// all skipped leaves pn at 0 and shows the no-more hint.
						if (infos.size() > 0) {
							pn++;
							infoListAdapter.appendData(infos);
							infoListAdapter.notifyDataSetChanged();
						} else {// 当获取数据为空时，说明已经没有更多数据
							mListView.setFootHint(context.getResources()
									.getText(
											R.string.xlistview_footer_hint_nomore));
						}
					}
				}
			}
		} catch (Exception e) {
			// Malformed JSON or a field of the wrong type ends parsing here. Entries are only
			// appended after the loop, so the list and pn stay as they were.
			e.printStackTrace();
		}
	}

	// 请求下一页资讯数据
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
						// Any network or server error only shows a short toast; pn and the list
						// stay unchanged.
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
				map.put("action", "getInfoData");
				map.put("uid", "" + Utils.getInstance().getCurrUid());
				map.put("type", "2");
				map.put("pn", "" + (pn + 1));
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(stringRequest);

	}
}
