/*
 * Shows a paged, append-only list of type 3 items. onCreate builds the list and sends the first
 * POST, and each pull-up sends the next one after a one-second delay. Replies reach processData
 * through EntertainmentDataListener, and failures show a toast through EntertainmentErrorHandler.
 * pn counts the pages loaded and is read by EntertainmentDataRequest. The root view is inflated
 * once and returned by every onCreateView.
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

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.InfoListAdapter;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.view.XListView;
import com.tormeren.home.view.XListView.IXListViewListener;
import com.game.motionelf.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoEntertainmentFragment extends Fragment implements
		IXListViewListener {
	public static final String tag = "InfoEntertainmentFragment";
	/**
	 * Assigned in onAttach, before onCreate runs; onCreate, processData and
	 * EntertainmentErrorHandler all need it non-null.
	 */
	Context context = null;
	XListView mListView;
	private RequestQueue mQueue = null;
	private InfoListAdapter infoListAdapter = null;
	/**
	 * Rises by one only when a reply yields at least one item, and the request sends pn + 1, so
	 * after two good pages the next asks for page 3.
	 */
	int pn = 0;
	private View root = null;
	private Handler handler;

	/** 解析数据 */
	final void processData(String response) {
		// Any parse failure, such as a non-numeric views value in one element, jumps to the catch
		// and discards the whole page, so pn and the list stay unchanged.
		try {
			JSONObject json_ret = new JSONObject(response);
			if (json_ret.has("err") && !json_ret.isNull("err")) {
				int err = json_ret.getInt("err");

				if (err == 0) {
					if (json_ret.has("data") && !json_ret.isNull("data")) {
						JSONArray arry = json_ret.getJSONArray("data");
						ArrayList<InfoEntity> lsData = new ArrayList<InfoEntity>();
						for (int i = 0; i < arry.length(); i++) {
							JSONObject json_tmp = arry.getJSONObject(i);
							// An element lacking any of the nine fields, or with a null in one, is
							// left out while the others are kept.
							if (json_tmp.has("id")
									&& !json_tmp.isNull("id")
									&& json_tmp.has("type")
									&& !json_tmp.isNull("type")
									&& json_tmp.has("author")
									&& !json_tmp.isNull("author")
									&& json_tmp.has("title")
									&& !json_tmp.isNull("title")
									&& json_tmp.has("tm")
									&& !json_tmp.isNull("tm")
									&& json_tmp.has("comment_num")
									&& !json_tmp.isNull("comment_num")
									&& json_tmp.has("zan_num")
									&& !json_tmp.isNull("zan_num")
									&& json_tmp.has("views")
									&& !json_tmp.isNull("views")
									&& json_tmp.has("thumb_url")
									&& !json_tmp.isNull("thumb_url")) {
								InfoEntity item = new InfoEntity(
										json_tmp.getInt("id"), json_tmp
												.getInt("type"), json_tmp
												.getString("author"), json_tmp
												.getString("title"), json_tmp
												.getString("tm"), json_tmp
												.getInt("comment_num"),
										json_tmp.getInt("zan_num"), json_tmp
												.getInt("views"), json_tmp
												.getString("thumb_url"));
								lsData.add(item);
							}
						}
						// Zero usable items, even when data held elements that were all skipped,
						// sets the no-more footer hint and keeps pn, so a later pull repeats the
						// same page number.
						if (lsData.size() > 0) {
							pn++;
							infoListAdapter.appendData(lsData);
							infoListAdapter.notifyDataSetChanged();
						} else {
							mListView.setFootHint(context.getResources().getText(R.string.xlistview_footer_hint_nomore));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void requestData() {

		StringBuilder b = new StringBuilder("");
		b.append("http://api.example/homeAPI/apiHandle?");

		EntertainmentDataRequest request = new EntertainmentDataRequest(this, Request.Method.POST,
				b.toString(), new EntertainmentDataListener(this),
				new EntertainmentErrorHandler(this));

		mQueue.add(request);
	}

	// fragment与activity创建关联时调用
	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQueue = Volley.newRequestQueue(context);
		// Inflated once with no parent, so the same view and adapter are reused by every
		// onCreateView.
		root = LayoutInflater.from(context).inflate(
				R.layout.info_entertainment_layout, null);
		ButterKnife.inject(this, root);		

		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		// Made in onCreate on the main thread, so the tasks posted by onLoadMore and onRefresh run
		// on its looper.
		handler = new Handler();

		infoListAdapter = new InfoListAdapter(context);
		ArrayList<InfoEntity> lsData = new ArrayList<InfoEntity>();
		infoListAdapter.setDatas(lsData);
		mListView.setAdapter(infoListAdapter);

		requestData();
	}

	// 加载布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			// removeAllViewsInLayout empties the old parent of all its children, not only root,
			// without asking for a new layout pass.
			parent.removeAllViewsInLayout();
		}

		return root;
	}

	@Override
	public void onLoadMore() {
		EntertainmentLoadMoreTask task = new EntertainmentLoadMoreTask(this);
		handler.postDelayed(task, 1000);
	}

	@Override
	public void onRefresh() {
		EntertainmentRefreshTask task = new EntertainmentRefreshTask(this);
		handler.postDelayed(task, 1000);
	}

	@Override
	public void onDestroy() {
		// Halts the dispatchers of the queue made in onCreate, so requests still queued are not
		// processed.
		mQueue.stop();
		super.onDestroy();
	}
}
