/*
 * Binds and clears the five view fields of MyCommentsListAdapter.ViewHolder for ButterKnife, which
 * finds this class by its name. The name field takes the view with id title, and tvInfo takes
 * refer_info.
 */
package com.tormeren.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

/**
 * 我的评论列表 ViewHolder View Injector
 * 
 */
public class MyCommentsListAdapter$ViewHolder$$ViewInjector {

	/**
	 * Each lookup fails with the quoted field name when that id is missing from the row.
	 */
	public static void inject(Finder finder, MyCommentsListAdapter.ViewHolder target, Object source) {
		target.tvUsername = (TextView) finder.findRequiredView(source, R.id.title, "field 'tvUsername'");
		target.ivAvatar = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'ivAvatar'");
		target.tvCommentTm = (TextView) finder.findRequiredView(source, R.id.comment_tm, "field 'tvCommentTm'");
		target.tvCommentContent = (TextView) finder.findRequiredView(source, R.id.comment_content, "field 'tvCommentContent'");
		target.tvInfo = (TextView) finder.findRequiredView(source, R.id.refer_info, "field 'tvInfo'");
	}

	/**
	 * Nulls the same fields that inject set.
	 */
	public static void reset(MyCommentsListAdapter.ViewHolder target) {
		target.tvUsername = null;
		target.ivAvatar = null;
		target.tvCommentTm = null;
		target.tvCommentContent = null;
		target.tvInfo = null;
	}
}
