/*
 * Binds and clears the five view fields of OtherHomePageCommentsListAdapter.ViewHolder for
 * ButterKnife, which looks this class up by name. It uses the same ids as the my-comments
 * injector, matching the shared row layout, but puts the title view into tvTitle.
 */
package com.tormeren.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

/**
 * 他人主页评论列表 ViewHolder View Injector
 * 
 */
public class OtherHomePageCommentsListAdapter$ViewHolder$$ViewInjector {

	/**
	 * Each call fails with the quoted field name when the id is absent from the row.
	 */
	public static void inject(Finder finder, OtherHomePageCommentsListAdapter.ViewHolder target, Object source) {
		target.ivAvatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'ivAvatar'");
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvCommentTm = (TextView) finder.findRequiredView(source, R.id.comment_tm, "field 'tvCommentTm'");
		target.tvReferInfo = (TextView) finder.findRequiredView(source, R.id.refer_info, "field 'tvReferInfo'");
		target.tvCommentContent = (TextView) finder.findRequiredView(source, R.id.comment_content, "field 'tvCommentContent'");
	}

	/**
	 * Clears the same five fields that inject filled.
	 */
	public static void reset(OtherHomePageCommentsListAdapter.ViewHolder target) {
		target.ivAvatar = null;
		target.tvTitle = null;
		target.tvCommentTm = null;
		target.tvReferInfo = null;
		target.tvCommentContent = null;
	}
}
