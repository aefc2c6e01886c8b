/*
 * Binds and clears the eight view fields of InfoListAdapter.ViewHolder for ButterKnife. inject
 * looks up each required view by id under the given source, and reset nulls the same fields.
 * ButterKnife.inject in the holder constructor finds this class by its name, so the class name,
 * package and field names must stay matched to the holder.
 */
package com.tormeren.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

/**
 * 信息列表 ViewHolder View Injector
 * 
 */
public class InfoListAdapter$ViewHolder$$ViewInjector {

	/**
	 * findRequiredView fails with the quoted field name when an id is missing, so each id here
	 * must exist in the row layout.
	 */
	public static void inject(Finder finder, InfoListAdapter.ViewHolder target, Object source) {
		target.tvTm = (TextView) finder.findRequiredView(source, R.id.tm, "field 'tvTm'");
		target.tvZanNum = (TextView) finder.findRequiredView(source, R.id.zan_num, "field 'tvZanNum'");
		target.tvReadNum = (TextView) finder.findRequiredView(source, R.id.read_num, "field 'tvReadNum'");
		target.tvAuthor = (TextView) finder.findRequiredView(source, R.id.author, "field 'tvAuthor'");
		target.tvTitle = (TextView) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.llInfo = (LinearLayout) finder.findRequiredView(source, R.id.info_ll, "field 'llInfo'");
		target.ivThumb = (ImageView) finder.findRequiredView(source, R.id.thumb, "field 'ivThumb'");
		target.tvCommentNum = (TextView) finder.findRequiredView(source, R.id.comment_num, "field 'tvCommentNum'");
	}

	/**
	 * Drops the view references so that the holder no longer points at the row's views.
	 */
	public static void reset(InfoListAdapter.ViewHolder target) {
		target.tvTm = null;
		target.tvZanNum = null;
		target.tvReadNum = null;
		target.tvAuthor = null;
		target.tvTitle = null;
		target.llInfo = null;
		target.ivThumb = null;
		target.tvCommentNum = null;
	}
}
