/*
 * Click handler for one video row that opens either the in-app player or a web page for the video.
 * Type 2 starts VideoPlayActivity with the id and video URL. Any other type loads the URL in
 * WebViewActivity with sharing off.
 */
package com.tormeren.home.adapter;

import android.content.Intent;
import android.view.View;

import com.tormeren.home.activity.VideoPlayActivity;
import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.entity.VideoClassVideoEntity;

class VideoItemClickListener implements View.OnClickListener {
	/**
	 * The adapter's mContext is read at click time to start the activity.
	 */
	final VideoClassVideoListAdapter adapter;
	private final VideoClassVideoEntity video;

	VideoItemClickListener(VideoClassVideoListAdapter adapter, VideoClassVideoEntity video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		if (video.getType() == 2) {
			intent = new Intent(adapter.mContext,
					VideoPlayActivity.class);
			intent.putExtra("id", video.getId());
			intent.putExtra("videoUrl", video.getVideoUrl());
		} else {
			intent = new Intent(adapter.mContext,
					WebViewActivity.class);
			// Concatenating with "" turns a null URL into the text "null" rather than a null
			// extra.
			intent.putExtra("url", video.getVideoUrl() + "");
			intent.putExtra("title", video.getTitle());
			intent.putExtra("is_share", 0);// 视频链接，不分享0
		}
		adapter.mContext.startActivity(intent);
	}
}
