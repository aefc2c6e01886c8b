/*
 * Binds a category's videos to list rows. setDatas hands over the list. getView reuses or inflates
 * a row, sizes its thumbnail from the screen width given at construction and loads the thumbnail
 * through the shared image loader. It then fills in the title and owner and attaches a
 * VideoItemClickListener built from this adapter and the row's video. getCount reads the list
 * directly, so setDatas must come first.
 */
package com.tormeren.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeren.home.entity.VideoClassVideoEntity;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.List;

/**
 * 分类页的视频列表：每行缩略图（16:9）、标题和作者，点一行由 VideoItemClickListener 打开视频。
 */
public class VideoClassVideoListAdapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater inflater;
	private List<VideoClassVideoEntity> datas;
	/**
	 * Screen width in pixels, the only base for the thumbnail size.
	 */
	private int widthScreen;

	public VideoClassVideoListAdapter(Context context, int widthScreen, int heightScreen) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.widthScreen = widthScreen;
	}

	public void setDatas(List<VideoClassVideoEntity> datas) {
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
			convertView = inflater.inflate(R.layout.video_class_video_list_item, null);
		}
		VideoClassVideoEntity video = datas.get(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.video_class_video_thumb);
		// The thumb takes a third of the screen width, at 16:9.
		ViewGroup.LayoutParams para = thumb.getLayoutParams();
		// For example, a 1080 px screen gives a 360 px wide thumb and 360 * 9 / 16 = 202 px high,
		// as integer division drops the .5.
		para.width = widthScreen / 3;
		para.height = para.width * 9 / 16;
		thumb.setLayoutParams(para);
		if (video.getThumb() != null && !"".equals(video.getThumb())) {
			Utils.getInstance().imageLoader.displayImage(video.getThumb(), thumb);
		}
		((TextView) convertView.findViewById(R.id.video_class_video_title)).setText(video.getTitle());
		((TextView) convertView.findViewById(R.id.video_class_video_owner)).setText(video.getOwner());
		// A fresh listener per bind ties the click to the video this row shows now, even when the
		// row view is reused.
		convertView.setOnClickListener(new VideoItemClickListener(this, video));
		return convertView;
	}
}
