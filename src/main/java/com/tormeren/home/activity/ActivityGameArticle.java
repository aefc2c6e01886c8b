/*
 * Shows a paged list of articles for one game type, fetched by POST through Volley and appended to
 * the list adapter. onCreate reads the "type" extra to set the title and gameType, then requests
 * the first page. Each pull-to-load-more asks for the next page after a one-second delay.
 * processData parses the JSON reply, and pn only advances when a page yields at least one valid
 * item.
 */
package com.tormeren.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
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

public class ActivityGameArticle extends FragmentActivity implements
		IXListViewListener{
	public static final String tag = "InfoActivityFragment";
	XListView mListView;
	private RequestQueue mQueue = null;
	private Handler handler;
	
	TextView mTxtTitle;

	private InfoListAdapter infoListAdapter = null;
	/**
	 * Count of non-empty pages loaded so far; requests ask for pn + 1, so the first request is for
	 * page 1.
	 */
	int pn = 0;
	
	private View mLayoutBack=null;

	/**
	 * Kept unchanged when the launching intent has no "type" extra.
	 */
	int gameType = 8;// default
	
    /**资讯信息的解析*/
	@SuppressWarnings("unchecked")
	final void processData(String infoData) {
		try {
			JSONObject infoObj = new JSONObject(infoData);

			if (infoObj.has("err") && !infoObj.isNull("err")) {

				int errNum = infoObj.getInt("err");
				// Only err 0 counts as success; any other code, a missing data key or malformed
				// JSON leaves the list and pn unchanged and tells the user nothing.
				if (errNum == 0) {

					if (infoObj.has("data") && !infoObj.isNull("data")) {
						JSONArray dataArr = infoObj.getJSONArray("data");
						ArrayList<InfoEntity> arrData = new ArrayList<InfoEntity>();
						for (int i = 0; i < dataArr.length(); i++) {
							JSONObject dataObj = dataArr.getJSONObject(i);

							// An entry that lacks any of these nine fields, or has one set to
							// null, is skipped rather than failing the whole page.
							if (dataObj.has("id")
									&& !dataObj.isNull("id")
									&& dataObj.has("type")
									&& !dataObj.isNull("type")
									&& dataObj.has("author")
									&& !dataObj.isNull("author")
									&& dataObj.has("title")
									&& !dataObj.isNull("title")
									&& dataObj.has("tm")
									&& !dataObj.isNull("tm")
									&& dataObj.has("comment_num")
									&& !dataObj.isNull("comment_num")
									&& dataObj.has("zan_num")
									&& !dataObj.isNull("zan_num")
									&& dataObj.has("views")
									&& !dataObj.isNull("views")
									&& dataObj.has("thumb_url")
									&& !dataObj.isNull("thumb_url")) {

								InfoEntity info = new InfoEntity(dataObj
										.getInt("id"), dataObj
										.getInt("type"), dataObj
										.getString("author"), dataObj
										.getString("title"), dataObj
										.getString("tm"), dataObj
										.getInt("comment_num"), dataObj
										.getInt("zan_num"), dataObj
										.getInt("views"), dataObj
										.getString("thumb_url"));
								arrData.add(info);
							}
						}
						// An empty page, or one whose entries were all skipped, shows the no-more
						// footer and leaves pn as it was, so the next load asks for the same page
						// again.
						if (arrData.size() > 0) {
							pn++;
							infoListAdapter.appendData(arrData);
							infoListAdapter.notifyDataSetChanged();
						} else {
							mListView
									.setFootHint(getResources()
											.getText(
													R.string.xlistview_footer_hint_nomore));
						}
					}
				}
			}

		} catch (Exception e) {
			// Errors such as a wrongly typed field in an otherwise complete entry are only
			// printed, and entries parsed before the error are not added.
			e.printStackTrace();
		}

	}

	/**进行网络请求*/
	final void requestData() {
		String uuri = "http://home.vendor.example/homeAPI/apiHandle?";

		StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
				uuri, new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						// The listener is raw-typed, so the StringRequest body arrives as Object
						// and is cast back to String.
						String infoData = (String) response;// 获取JSON格式数据
						if (infoData != null) {
							processData(infoData);
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ActivityGameArticle.this,
								getResources().getString(R.string.system_err),
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap getParams() {
				HashMap params = new HashMap();
				params.put("action", "getInfoData");
				params.put("uid", Utils.getInstance().getCurrUid() + "");
				params.put("type", String.valueOf(gameType));
				// Volley reads this when it builds the request body, so it uses the value of pn at
				// send time.
				params.put("pn", (pn + 1) + "");
				params.put("cookie", "");
				params.put("hmac", "");
				return params;
			}
		};
		mQueue.add(jsObjRequest);// 发送请求
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQueue=Volley.newRequestQueue(ActivityGameArticle.this);
		setContentView(R.layout.activity_game_article);
		// Must follow setContentView, since the injector looks up mListView and mTxtTitle in the
		// inflated layout.
		ButterKnife.inject(this);
		Utils.getInstance().initUtils(this);

		String type=this
				.getIntent()
				.getStringExtra("type");
		if(type!=null){
			// smoba maps to 5, cf to 6, balls to 7, other to 8 and any other value to 1; a missing
			// extra keeps gameType 8 and leaves the title text unchanged.
			if (type.equals("smoba")) {
				mTxtTitle.setText("王者荣耀");
				gameType=5;
			} else if (type.equals("cf")) {
				mTxtTitle.setText("穿越火线");
				gameType=6;
			} else if (type.equals("balls")) {
				mTxtTitle.setText("球球大作战");
				gameType=7;
			} else if (type.equals("other")) {
				mTxtTitle.setText("其他游戏");
				gameType=8;
			}else{
				mTxtTitle.setText("热门游戏");
				gameType=1;
			}
		}
		mLayoutBack=findViewById(R.id.layout_back);
		mLayoutBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);// 禁用刷新功能
		mListView.setXListViewListener(this);
		handler = new Handler();

		// Starts with an empty list so that appendData in processData has a list to grow.
		infoListAdapter = new InfoListAdapter(this);
		ArrayList<InfoEntity> arrData = new ArrayList<InfoEntity>();
		infoListAdapter.setDatas(arrData);
		mListView.setAdapter(infoListAdapter);
		requestData();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish is called before the default back handling in super runs.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onLoadMore() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestData();
				// Ends the footer's loading state right after the request is queued, before its
				// response has arrived.
				mListView.stopLoadMore();
			}
		}, 1000);
		
	}


	@Override
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refresh is disabled in onCreate, so this only clears the header after the delay
				// and fetches nothing.
				mListView.stopRefresh();
			}
		}, 1000);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request queue created in onCreate together with the activity.
		mQueue.stop();
	}
}
