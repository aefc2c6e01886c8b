package com.tormeren.home.adapter;

import android.content.Intent;
import android.view.View;

import com.tormeren.home.activity.VideoPlayActivity;
import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.entity.VideoCoverItemEntity;

/**
 * Click handler for one cover item. Type 2 opens the video player with the id and videoUrl extras.
 * Any other type opens the same videoUrl in the web view.
 */
class VideoCoverGameVideoListAdapter$4 implements View.OnClickListener {
    final VideoCoverGameVideoListAdapter vcgvla;
    private final VideoCoverItemEntity entity;

    VideoCoverGameVideoListAdapter$4(VideoCoverGameVideoListAdapter videoCoverGameVideoListAdapter, VideoCoverItemEntity videoCoverItemEntity) {
        this.vcgvla = videoCoverGameVideoListAdapter;
        this.entity = videoCoverItemEntity;
    }

    public void onClick(View v) {
        Intent intent;
        if (this.entity.getType() == 2) {
            intent = new Intent(this.vcgvla.mContext, VideoPlayActivity.class);
            intent.putExtra("id", this.entity.getId());
            intent.putExtra("videoUrl", this.entity.getVideoUrl());
        } else {
            String url = this.entity.getVideoUrl();
            intent = new Intent(this.vcgvla.mContext, WebViewActivity.class);
            // String.valueOf turns a null URL into the text "null", so this extra is never null.
            intent.putExtra("url", new StringBuilder(String.valueOf(url)).toString());
            intent.putExtra("title", this.entity.getTitle());
            intent.putExtra("is_share", 0);
        }
        this.vcgvla.mContext.startActivity(intent);
    }
}
