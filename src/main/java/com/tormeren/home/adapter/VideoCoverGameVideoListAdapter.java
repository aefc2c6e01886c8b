/*
 * Binds groups of videos to list rows. Each row shows the group title and four fixed slots, filled
 * in order from the group's videos, each sized from the screen width and given its own click
 * listener. VideoCoverClickListener reads the adapter's context at click time to start either the
 * video player or the web view, depending on the video's type. setDatas must be called before the
 * list asks for rows, since getCount reads the list directly.
 */
package com.tormeren.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.home.activity.VideoPlayActivity;
import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.entity.GameVideoItemEntity;
import com.tormeren.home.entity.VideoCoverItemEntity;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.List;

/**
 * 热门页的游戏视频组：每行一组，组名和四个视频位（缩略图 16:9、标题、作者），
 * 点一个视频位由 VideoCoverClickListener 打开这个视频。
 */
public class VideoCoverGameVideoListAdapter extends BaseAdapter {

	/**
	 * View ids of the four slots in row order. The length of this array, not the group size, sets
	 * how many slots a row has, so a group with more than four videos shows only its first four.
	 */
	private static final int[] SLOTS = { R.id.game_video_1, R.id.game_video_2, R.id.game_video_3,
			R.id.game_video_4 };

	Context mContext;
	private LayoutInflater inflater;
	private List<GameVideoItemEntity> datas;
	/**
	 * Screen width in pixels from the constructor, used to size every slot thumbnail.
	 */
	private int widthScreen;

	public VideoCoverGameVideoListAdapter(Context context, int widthScreen, int heightScreen) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.widthScreen = widthScreen;
	}

	public void setDatas(List<GameVideoItemEntity> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_cover_game_video_list_item, null);
		}
		GameVideoItemEntity group = datas.get(position);
		((TextView) convertView.findViewById(R.id.game_video_title)).setText(group.getTitle());
		// VideoCoverEntityHandler always builds this list, possibly empty, and an empty list hides
		// all four slots.
		List<VideoCoverItemEntity> videos = group.getVideoCover();
		for (int i = 0; i < SLOTS.length; i++) {
			View slot = convertView.findViewById(SLOTS[i]);
			// A group with fewer than four videos leaves the rest of its slots empty.
			if (i >= videos.size()) {
				slot.setVisibility(View.INVISIBLE);
				continue;
			}
			// Visibility is set back explicitly because a reused row may have had this slot hidden
			// while it showed a shorter group.
			slot.setVisibility(View.VISIBLE);
			VideoCoverItemEntity video = videos.get(i);
			ImageView thumb = (ImageView) slot.findViewById(R.id.video_slot_thumb);
			// Two slots share a line after the dip2px(36) margin, at 16:9, like the featured slots.
			ViewGroup.LayoutParams para = thumb.getLayoutParams();
			// For example, on a 1080 px screen where dip2px(36) returns 108, the thumb is (1080 -
			// 108) / 2 = 486 px wide and 486 * 9 / 16 = 273 px high.
			para.width = (widthScreen - Utils.dip2px(mContext, 36)) / 2;
			para.height = para.width * 9 / 16;
			thumb.setLayoutParams(para);
			if (video.getThumb() != null && !"".equals(video.getThumb())) {
				Utils.getInstance().imageLoader.displayImage(video.getThumb(), thumb);
			}
			((TextView) slot.findViewById(R.id.video_slot_title)).setText(video.getTitle());
			((TextView) slot.findViewById(R.id.video_slot_owner)).setText(video.getOwner());
			// A new listener per bind keeps the click tied to the video now in this slot, not to
			// one from a previous group.
			slot.setOnClickListener(new VideoCoverClickListener(this, video));
		}
		return convertView;
	}

	/**
	 * Click handler for one cover item. Type 2 opens the video player with the id and videoUrl extras.
	 * Any other type opens the same videoUrl in the web view.
	 */
	static class VideoCoverClickListener implements View.OnClickListener {
		/**
		 * The outer adapter, read only for its context when a click starts an activity.
		 */
		final VideoCoverGameVideoListAdapter adapter;
		private final VideoCoverItemEntity entity;

		VideoCoverClickListener(VideoCoverGameVideoListAdapter videoCoverGameVideoListAdapter, VideoCoverItemEntity videoCoverItemEntity) {
			this.adapter = videoCoverGameVideoListAdapter;
			this.entity = videoCoverItemEntity;
		}

		public void onClick(View v) {
			Intent intent;
			// Only the value 2 goes to the player. Every other value, including unknown ones,
			// falls through to the web view.
			if (this.entity.getType() == 2) {
				intent = new Intent(this.adapter.mContext, VideoPlayActivity.class);
				intent.putExtra("id", this.entity.getId());
				intent.putExtra("videoUrl", this.entity.getVideoUrl());
			} else {
				String url = this.entity.getVideoUrl();
				intent = new Intent(this.adapter.mContext, WebViewActivity.class);
				// String.valueOf turns a null URL into the text "null", so this extra is never null.
				intent.putExtra("url", String.valueOf(url));
				intent.putExtra("title", this.entity.getTitle());
				// Sent as an int extra, so the receiving activity has to read it with getIntExtra.
				intent.putExtra("is_share", 0);
			}
			// The intent carries no new-task flag, so the adapter's context needs to be an
			// Activity for this start to work.
			this.adapter.mContext.startActivity(intent);
		}
	}
}
