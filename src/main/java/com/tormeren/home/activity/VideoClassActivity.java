/*
 * Shows one video topic: a banner image, a title, a description and its list of videos inside a
 * scroll view. onCreate reads the screen size and the topic id from the intent, and attaches an
 * empty adapter to the list. It then binds the header views and fetches the topic. When the
 * response arrives, it is parsed into mEntity and updateUI fills the header and the list. The
 * list's height is then set to the sum of its rows so the scroll view can show all of them.
 */
package com.tormeren.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.VideoClassVideoListAdapter;
import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.entity.VideoClassEntity;
import com.tormeren.home.handler.VideoClassEntityHandler;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.ShowListView;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 视频主题下视频列表
 */
public class VideoClassActivity extends Activity {

	// volley关键类
	private RequestQueue mQueue = null;
	/**
	 * Stays null until a response is parsed, and stays null if the handler returns null; updateUI
	 * then does nothing.
	 */
	VideoClassEntity mEntity = null;
	private ImageView banner = null;
	private TextView title = null;
	private TextView desc = null;
	private ScrollView sv = null;
	private LinearLayout mBack = null;
	//传入后台的具体内容的ID
	private int mClassId = 0;
	/**
	 * The screen size is passed to the adapter when it is built in onCreate.
	 */
	private int widthScreen = 0;
	private int heightScreen = 0;
	
	private VideoClassVideoListAdapter mAdapter;
	private ShowListView mListView;
	private SystemBarTintManager tintManager;

	final private static String tag = "VideoClassActivity";

	/**
	 * Besides tinting the status bar, this finds the back button and the banner, title and
	 * description views. It must run before updateUI, which uses them without checking for null.
	 */
	private void initWindow() {
		mBack = (LinearLayout) findViewById(R.id.video_class_back);
		mBack.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	VideoClassActivity.this.finish();
	        }
	    });
		banner = (ImageView) findViewById(R.id.video_class_banner);
		title = (TextView) findViewById(R.id.video_class_title);
		desc = (TextView) findViewById(R.id.video_class_desc);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/**
	 * Sends a GET request with the parameters as a JSON string appended to the URL. For example,
	 * topic 5 gives data={"channel":2,"id":5}, with key order left to the JSON encoder.
	 */
	private void requestData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("channel", 2);
		map.put("id", mClassId);
		String result = new JSONObject(map).toString();
		final StringRequest strReq = new StringRequest(
				"http://www.videos.example/apiv3_2.php?action=get_web_video&data="
						+ result, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (null != response) {
							mEntity = new VideoClassEntityHandler()
									.getEntity(response);
							updateUI();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								VideoClassActivity.this,
								VideoClassActivity.this.getResources()
										.getString(R.string.system_err),
								Toast.LENGTH_SHORT).show();
					}
				});
		mQueue.add(strReq);
	}
	
	/**
     * 动态设置ListView的高度
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int maxHeight = 0;
        // getView is given no view to reuse, so a fresh row is built for every item. measure(0, 0)
        // means an unspecified size, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // item视图
        	View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);

            int height = listItem.getMeasuredHeight();

            if (height > maxHeight) {
                maxHeight = height;
            }

            totalHeight += height;
        }

        // Rows plus dividers between them: three 200 px rows with 2 px dividers give 600 + 2 × 2 =
        // 604. An empty list gives 0, because Math.max keeps the divider count from going
        // negative.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 加上所有分割线的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
        // After the list grows, the scroll view is moved back to the top so the banner stays in
        // view.
        sv = (ScrollView) findViewById(R.id.video_class_scroll);
        sv.smoothScrollTo(0, 0);

    }

	final void updateUI() {
		if(mEntity == null) {
			return;
		}
		String thumb = mEntity.getThumb();
		// An empty or null thumbnail leaves the banner as laid out, without calling the image
		// loader.
		if((thumb != null) && (!"".equals(thumb))) {
			Utils.getInstance().imageLoader.displayImage(thumb, banner);
		}
		title.setText(mEntity.getTitle());
		desc.setText(mEntity.getDesc());
		mAdapter.setDatas(mEntity.getVideos());
		// Measuring reads the rows through the adapter, so the new data must be set before this
		// call.
		setListViewHeightBasedOnChildren(mListView);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//获取屏幕分辨率
    	DisplayMetrics dm = new DisplayMetrics(); 
    	WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);  
        wm.getDefaultDisplay().getMetrics(dm);  
        widthScreen = dm.widthPixels;  
        heightScreen = dm.heightPixels;
		mQueue = Volley.newRequestQueue(this);
		setContentView(R.layout.activity_video_class_layout);
		Utils.getInstance().initUtils(this);
		// Falls back to topic 1 when the intent has no id extra.
		mClassId = getIntent().getIntExtra("id", 1);
		mListView = (ShowListView) findViewById(R.id.video_class_list);
		mAdapter = new VideoClassVideoListAdapter(this, widthScreen, heightScreen);
		List list = new ArrayList();
		mAdapter.setDatas(list);  
		mListView.setAdapter(mAdapter); 
		initWindow();
		// With the empty list this sets the height to 0 until updateUI measures again.
		setListViewHeightBasedOnChildren(mListView);
		requestData();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops this activity's queue, so its dispatchers end with the activity.
		mQueue.stop();
	}
}
