/*
 * Opens VideoClassActivity for the group's category. The group's id, which VideoCoverEntityHandler
 * reads from the group object, goes into the "id" extra, the same extra AllClassListAdapter uses
 * for a category row.
 */
package com.tormeren.home.fragment;

import android.content.Intent;
import android.view.View;

import com.tormeren.home.activity.VideoClassActivity;
import com.tormeren.home.entity.GameVideoItemEntity;

/**
 * 人气视频的“更多”：打开这一组所属分类的视频列表。
 */
class VideoHotMoreClickListener implements View.OnClickListener {

	final VideoHotFragment fragment;
	private final GameVideoItemEntity group;

	VideoHotMoreClickListener(VideoHotFragment fragment, GameVideoItemEntity group) {
		this.fragment = fragment;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), VideoClassActivity.class);
		intent.putExtra("id", group.getId());
		fragment.getActivity().startActivity(intent);
	}
}
