/*
 * Shows a class list. onAttach keeps the activity as context, and onCreate builds a Volley queue,
 * inflates one root holding an XListView with pull refresh and pull load both turned off, attaches
 * an empty adapter and sends one request. The reply and any error go to listener objects built
 * with this fragment. processData turns a JSON reply into rows appended to the adapter, and
 * onCreateView only returns the root built in onCreate.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.tormeren.home.adapter.AllClassListAdapter;
import com.tormeren.home.entity.GameClassMetaEntity;
import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoMoreFragment extends Fragment implements XListView.IXListViewListener {

	public static final String tag = "VideoMoreFragment";

	private Context mContext = null;
	private RequestQueue mQueue = null;

	private AllClassListAdapter allClassListAdapter = null;
	private XListView mListView = null;

	private View root = null;

	private Handler handler;

	@Override
	public void onAttach(Activity activity) {
		// Stored before onCreate runs, because onCreate needs it for the queue, the inflater and
		// the adapter.
		mContext = activity;

		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mQueue = Volley.newRequestQueue(mContext);

		root = LayoutInflater.from(mContext).inflate(
				R.layout.video_cover_tab_more_layout, null);

		mListView = (XListView) root.findViewById(R.id.all_class_list);
		// With both pull gestures off, the empty onRefresh and onLoadMore are not driven by
		// pulling.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		 mListView.setXListViewListener(this);

		allClassListAdapter = new AllClassListAdapter(mContext);
		List<GameClassMetaEntity> datas = new ArrayList<GameClassMetaEntity>();
		allClassListAdapter.setDatas(datas);
		mListView.setAdapter(allClassListAdapter);
		
		requestData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 当前Fragment的View
		ViewGroup p = (ViewGroup) root.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}

		return root;
	}

	/**
	 * Rows are added only when err is present, non-null and 0 and videos is a non-null array; any
	 * other reply leaves the list as it is.
	 */
	final void processData(final String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("err") && !jsonObject.isNull("err")) {
				int errcode = jsonObject.getInt("err");
				if (errcode == 0) {
					// success
					if (jsonObject.has("videos")
							&& !jsonObject.isNull("videos")) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("videos");

						List<GameClassMetaEntity> datas = new ArrayList<GameClassMetaEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							// Entries lacking a non-null id, title or icon are skipped rather than
							// failing the whole reply.
							if (obj.has("id") && !obj.isNull("id")
									&& obj.has("title")
									&& !obj.isNull("title") 
									&& obj.has("icon")
									&& !obj.isNull("icon")) {
								
								GameClassMetaEntity game = new GameClassMetaEntity(
										obj.getInt("id"),
										obj.getString("title"),
										obj.getString("icon"));
								datas.add(game);
							}
						}

						// appendData adds to the rows already shown, so each successful reply
						// grows the list; an empty result skips the redraw.
						if (datas.size() > 0) {
							allClassListAdapter.appendData(datas);
							allClassListAdapter.notifyDataSetChanged();
						}
					}

					return;
				}
			}

		} catch (Exception exp) {

			// Malformed JSON or a wrong field type is printed and swallowed, and rows parsed
			// before the failure are not added.
			exp.printStackTrace();
		}

	}

	private void requestData() {

		StringBuilder builder = new StringBuilder("");
		builder.append("https://api.videohub.example/apiv3_2.php?");
		builder.append("action=get_web_video_list&data={\"channel\":2,\"type\":1}");
		// Request a string response from the provided URL.
		StringRequest request = new StringRequest(builder.toString(),
				new VideoMoreResponseListener(this),
				new VideoMoreErrorListener(this));

		mQueue.add(request);

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
