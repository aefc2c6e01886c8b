/*
 * Shows a hot-video page. On creation it reads the screen size, inflates one root layout that is
 * kept for the fragment's life, attaches an empty game-video list and queues a single Volley
 * string request tagged with the fragment. The reply is parsed into mEntity, and updateUI then
 * fills the list, sizes it to its full content height inside the ScrollView and fills up to four
 * fixed thumbnail slots. onCreate must run before onCreateView, which only hands back the prebuilt
 * root. onDestroy cancels requests carrying the fragment's tag and then stops the queue.
 */
package com.tormeren.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.tormeren.home.activity.VideoPlayActivity;
import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.adapter.VideoCoverGameVideoListAdapter;
import com.tormeren.home.entity.GameVideoItemEntity;
import com.tormeren.home.entity.VideoCoverEntity;
import com.tormeren.home.entity.VideoCoverItemEntity;
import com.tormeren.home.handler.VideoCoverEntityHandler;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.ShowListView;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

public class VideoHotFragment extends Fragment{


	private static final String tag = "VideoHotFragment";

	/**
	 * Created in onCreate and stopped in onDestroy; every request it carries is tagged with this
	 * fragment so all of them can be cancelled together.
	 */
	private RequestQueue mQueue = null;

	/**
	 * Holds the last parsed reply; it stays null until a non-null response arrives, and updateUI
	 * does nothing while it is null.
	 */
	VideoCoverEntity mEntity = null;

	private ShowListView mListView;
	private VideoCoverGameVideoListAdapter mAdapter;

	private int imageHeight;// 屏幕宽度/5
	private ViewGroup.LayoutParams para;
	private View root;

	ScrollView sv = null;

	/**
	 * Screen size in pixels, read in onCreate; the width drives the thumbnail sizes in updateUI,
	 * and both values are passed to the list adapter.
	 */
	private int widthScreen = 0;

	private int heightScreen = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// getActivity() is used here, so this relies on the fragment already being attached when
		// onCreate runs.
		DisplayMetrics dm = new DisplayMetrics(); 
		//取得窗口属性 
		((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); 
		//窗口的宽度 
		widthScreen= dm.widthPixels; 
		//窗口高度 
		heightScreen= dm.heightPixels;
		
		imageHeight = widthScreen / 5;
		
		mQueue = Volley.newRequestQueue(this.getActivity());
		

		// Inflated without a parent so the view tree can be built once here and returned by every
		// onCreateView call.
		root = LayoutInflater.from(getActivity()).inflate(R.layout.video_cover_tab_hot_layout, null);

		mListView = (ShowListView) root.findViewById(R.id.video_cover_list);

		mAdapter = new VideoCoverGameVideoListAdapter(getActivity(),widthScreen,heightScreen);
		List<GameVideoItemEntity>datas = new ArrayList<GameVideoItemEntity>();
		mAdapter.setDatas(datas);
		mListView.setAdapter(mAdapter);

		// The adapter is still empty at this point, so this sets the list height to 0 until data
		// arrives.
		setListViewHeightBasedOnChildren(mListView);
		
		// The request is started only after the adapter exists, because the reply path calls
		// setDatas on it.
		requestData();
	}

	@Override
	public void onDestroy() {
		// A hot list that answers after the fragment has gone is dropped, not shown.
		mQueue.cancelAll(this);
		// Stopping after cancelling ends the worker threads of a queue that was created for this
		// fragment only.
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 当前Fragment的View
		ViewGroup p = (ViewGroup) root.getParent();
		// root outlives any single view lifecycle, so if it still sits in an earlier container,
		// that container is cleared before root is returned again; removeAllViewsInLayout removes
		// every child of that parent, not root alone.
		if (p != null) {
			p.removeAllViewsInLayout();
		}

		return root;
	}


	private void requestData() {
		StringBuilder builder = new StringBuilder("");
		builder.append("https://api.videohub.example/apiv3_2.php?");
		builder.append("action=get_video_relist&data={\"channel\":2}");
		// Volley delivers this callback on the main thread, so updateUI can touch views directly;
		// a null body is ignored and the screen keeps its current content.
		Response.Listener<String> responseListener = new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
        	  
        	  if(response!=null){
        		  VideoCoverEntityHandler mHandler = new VideoCoverEntityHandler();
        		  mEntity = mHandler.getEntity(response);
        		  
        		  updateUI();
        	  }
          }
      };
      StringRequest request = new StringRequest(builder.toString(),
              responseListener, new VideoHotErrorListener(this));
      // This tag is what the cancelAll(this) call in onDestroy matches.
      request.setTag(this);
      mQueue.add(request);
	}
	

	/**
	 * Gives the ListView a fixed height equal to all its rows, as a list nested in a ScrollView
	 * needs to show every row. Each row is built through getView and measured, so the cost grows
	 * with the item count.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {   
		// 获取ListView对应的Adapter     
		ListAdapter listAdapter = listView.getAdapter();     
		
		if (listAdapter == null) {         
			return;     
		}      
		int totalHeight = 0;     
		for (int i = 0,len = listAdapter.getCount(); i < len; i++) { 
			
			// listAdapter.getCount()返回数据项的数目         
			View listItem =listAdapter.getView(i, null, listView);         
			// measure(0, 0) passes MeasureSpec value 0, which means UNSPECIFIED mode with size 0,
			// so each row reports its natural height rather than one bounded by the list.
			listItem.measure(0, 0);
   		// 计算子项View 的宽高         
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度         
		}       
		ViewGroup.LayoutParams params = listView.getLayoutParams();     
		 // Dividers sit only between rows. With 3 rows of 100px and a 2px divider the height is
		 // 300 + 2*2 = 304; with no rows, max(-1, 0) keeps the divider term at 0.
		 int divH =  listView.getDividerHeight()*Math.max(listAdapter.getCount()-1, 0);
		params.height = totalHeight+divH; 




		//listView.getDividerHeight()获取子项间分隔符占用的高度     
		//params.height最后得到整个ListView完整显示需要的高度     
		listView.setLayoutParams(params);
		// The ScrollView is looked up on each call and moved back to its top after the resize.
		sv = (ScrollView)root.findViewById(R.id.video_cover_scroll);

		sv.smoothScrollTo(0, 0);
	}
	
	/**
	 * Runs only after a reply has been parsed; it replaces the list data and fills the fixed hot
	 * slots from mEntity.
	 */
	final void updateUI(){

		if(mEntity!=null){

			// 游戏视频列表
			mAdapter.setDatas(mEntity.getGameVideo());

			// The height is measured straight from the adapter's getView, so it already reflects
			// the new data before notifyDataSetChanged.
			setListViewHeightBasedOnChildren(mListView);
			mAdapter.notifyDataSetChanged();

			// 最热的，4个视频
			final GameVideoItemEntity renqiRe = mEntity.getRenqiRe();
			// Only the first four covers are shown, and indices from 4 on fall to the default
			// branch. Slots with no matching cover are not made visible here.
			List<VideoCoverItemEntity> list = renqiRe.getVideoCover();

			for(int i=0; i<list.size(); i++){
				// Captured as final on each iteration so that each slot's click listener opens its
				// own item.
				final VideoCoverItemEntity entity = list.get(i);
				String imgUrl = entity.getThumb();
				switch (i) {
				case 0:
					LinearLayout mVideo1 = (LinearLayout) root.findViewById(R.id.video_cover_renqi_video_1);
					mVideo1.setVisibility(View.VISIBLE);

					ImageView mThumb1 = (ImageView) root.findViewById(R.id.video_cover_renqi_thumb_1);

					if (null != imgUrl && !"".equals(imgUrl)) {

						Utils.getInstance().imageLoader.displayImage(imgUrl, mThumb1);

					}
					
					// 图片大小
					ViewGroup.LayoutParams para = mThumb1.getLayoutParams();
					// Two thumbnails fit across the width after 36dp of margins, at 16:9. For a
					// 1080px screen where dip2px(36) returns 108, the width is (1080 - 108) / 2 =
					// 486 and the height is 486 * 9 / 16 = 273 after integer division.
					int with = (widthScreen - Utils.dip2px(getActivity(), 36))/2;
					para.width = with;
					para.height =  with*9/16;
					mThumb1.setLayoutParams(para);
					
					String title =list.get(i).getTitle();
					TextView mTitle1 = (TextView) root.findViewById(R.id.video_cover_renqi_title_1);
					mTitle1.setText(title);
					
					TextView mOwner1 = (TextView) root.findViewById(R.id.video_cover_renqi_owner_1);
					mOwner1.setText(list.get(i).getOwner());

					mVideo1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = null;

							// Type 2 opens the native player with the id and video URL; any other
							// type opens the URL in a web view with is_share set to 0.
							if (entity.getType() == 2) {
								intent = new Intent(getActivity(), VideoPlayActivity.class);
								intent.putExtra("id", entity.getId());
								intent.putExtra("videoUrl", entity.getVideoUrl());

							} else {
								String url = entity.getVideoUrl();
								intent = new Intent(getActivity(), WebViewActivity.class);
								// Concatenating with an empty string always yields a String extra;
								// a null URL becomes the text "null".
								intent.putExtra("url", "" + url);
								intent.putExtra("title", entity.getTitle());
								intent.putExtra("is_share", 0);

							}
							getActivity().startActivity(intent);
						}
					});

					break;
				// Cases 1 to 3 repeat case 0 with their own view ids.
				case 1:
					LinearLayout mVideo2 = (LinearLayout) root.findViewById(R.id.video_cover_renqi_video_2);
					mVideo2.setVisibility(View.VISIBLE);
					ImageView Thumb2 = (ImageView) root.findViewById(R.id.video_cover_renqi_thumb_2);

					if (null != imgUrl && !"".equals(imgUrl)) {

						Utils.getInstance().imageLoader.displayImage(imgUrl, Thumb2);

					}
					
					// 图片大小
					ViewGroup.LayoutParams para2 = Thumb2.getLayoutParams();
					int with2 = (widthScreen - Utils.dip2px(getActivity(), 36))/2;
					para2.width = with2;
					para2.height =  with2*9/16;
					Thumb2.setLayoutParams(para2);

					String title2 =list.get(i).getTitle();
					TextView mTitle2 = (TextView) root.findViewById(R.id.video_cover_renqi_title_2);
					mTitle2.setText(title2);

					TextView mOwner2 = (TextView) root.findViewById(R.id.video_cover_renqi_owner_2);
					mOwner2.setText(list.get(i).getOwner());

					mVideo2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = null;

							if (entity.getType() == 2) {
								intent = new Intent(getActivity(), VideoPlayActivity.class);
								intent.putExtra("id", entity.getId());
								intent.putExtra("videoUrl", entity.getVideoUrl());

							} else {
								String url = entity.getVideoUrl();
								intent = new Intent(getActivity(), WebViewActivity.class);
								intent.putExtra("url", "" + url);
								intent.putExtra("title", entity.getTitle());
								intent.putExtra("is_share", 0);

							}
							getActivity().startActivity(intent);
						}
					});

					break;
				case 2:
					LinearLayout mVideo3 = (LinearLayout) root.findViewById(R.id.video_cover_renqi_video_3);
					mVideo3.setVisibility(View.VISIBLE);
					ImageView mThumb3 = (ImageView) root.findViewById(R.id.video_cover_renqi_thumb_3);

					if (null != imgUrl && !"".equals(imgUrl)) {

						Utils.getInstance().imageLoader.displayImage(imgUrl, mThumb3);

					}
					
					// 图片大小
					ViewGroup.LayoutParams para3 = mThumb3.getLayoutParams();
					int with3 = (widthScreen - Utils.dip2px(getActivity(), 36))/2;
					para3.width = with3;
					para3.height =  with3*9/16;
					mThumb3.setLayoutParams(para3);

					String title3 =list.get(i).getTitle();
					TextView mTitle3 = (TextView) root.findViewById(R.id.video_cover_renqi_title_3);
					mTitle3.setText(title3);

					TextView mOwner3 = (TextView) root.findViewById(R.id.video_cover_renqi_owner_3);
					mOwner3.setText(list.get(i).getOwner());


					mVideo3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = null;

							if (entity.getType() == 2) {
								intent = new Intent(getActivity(), VideoPlayActivity.class);
								intent.putExtra("id", entity.getId());
								intent.putExtra("videoUrl", entity.getVideoUrl());

							} else {
								String url = entity.getVideoUrl();
								intent = new Intent(getActivity(), WebViewActivity.class);
								intent.putExtra("url", "" + url);
								intent.putExtra("title", entity.getTitle());
								intent.putExtra("is_share", 0);

							}
							getActivity().startActivity(intent);
						}
					});

					break;
				case 3:
					LinearLayout mVideo4 = (LinearLayout) root.findViewById(R.id.video_cover_renqi_video_4);
					mVideo4.setVisibility(View.VISIBLE);
					ImageView Thumb4 = (ImageView) root.findViewById(R.id.video_cover_renqi_thumb_4);

					if (null != imgUrl && !"".equals(imgUrl)) {

						Utils.getInstance().imageLoader.displayImage(imgUrl, Thumb4);

					}
					
					// 图片大小
					ViewGroup.LayoutParams para4 = Thumb4.getLayoutParams();
					int with4 = (widthScreen - Utils.dip2px(getActivity(), 36))/2;
					para4.width = with4;
					para4.height =  with4*9/16;
					Thumb4.setLayoutParams(para4);

					String title4 =list.get(i).getTitle();
					TextView mTitle4 = (TextView) root.findViewById(R.id.video_cover_renqi_title_4);
					mTitle4.setText(title4);

					TextView mOwner4 = (TextView) root.findViewById(R.id.video_cover_renqi_owner_4);
					mOwner4.setText(list.get(i).getOwner());

					mVideo4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = null;

							if (entity.getType() == 2) {
								intent = new Intent(getActivity(), VideoPlayActivity.class);
								intent.putExtra("id", entity.getId());
								intent.putExtra("videoUrl", entity.getVideoUrl());

							} else {
								String url = entity.getVideoUrl();
								intent = new Intent(getActivity(), WebViewActivity.class);
								intent.putExtra("url", "" + url);
								intent.putExtra("title", entity.getTitle());
								intent.putExtra("is_share", 0);

							}
							getActivity().startActivity(intent);
						}
					});

					break;

				default:
					break;
				}


			}

			// The more button receives the whole hot group, with whatever covers it holds, not
			// only the four shown.
			LinearLayout mMore = (LinearLayout) root.findViewById(R.id.video_cover_renqi_more);
			mMore.setOnClickListener(new VideoHotMoreClickListener(this, renqiRe));

		}
	}

	

	
	

}
