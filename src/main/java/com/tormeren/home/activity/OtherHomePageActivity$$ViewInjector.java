/*
 * Binds OtherHomePageActivity's view fields to views found by id in a source, and clears them
 * again. inject looks up each required view, casts it and stores it. The comment_num and
 * circle_num views are each stored in two fields, so each pair points at the same TextView. reset
 * nulls every field that inject set, so the activity keeps no views after unbinding.
 */
package com.tormeren.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

public class OtherHomePageActivity$$ViewInjector {
	/**
	 * Each lookup passes a description naming the target fields, which ButterKnife uses in the
	 * exception it raises when a required view is absent. A missing id stops the binding at that
	 * line.
	 */
	public static void inject(Finder finder, OtherHomePageActivity activity, Object source) {
		activity.gender = ((ImageView)finder.findRequiredView(source, R.id.gender, "field 'gender'"));
		// The view is looked up once and stored in both fields, so setting text through either
		// field changes the same widget.
		View commentNumView = finder.findRequiredView(source, R.id.comment_num, "field 'tvCommentNum' and field 'commentsNum'");
		activity.tvCommentNum = ((TextView)commentNumView);
		activity.commentsNum = ((TextView)commentNumView);
		activity.username = ((TextView)finder.findRequiredView(source, R.id.username, "field 'username'"));
		activity.credits = ((TextView)finder.findRequiredView(source, R.id.credits, "field 'credits'"));
		activity.llCircle = ((LinearLayout)finder.findRequiredView(source, R.id.circle_ll, "field 'llCircle'"));
		activity.avatar = ((ImageView)finder.findRequiredView(source, R.id.avatar, "field 'avatar'"));
		activity.tvCommentDesc = ((TextView)finder.findRequiredView(source, R.id.comment_desc, "field 'tvCommentDesc'"));
		activity.llComment = ((LinearLayout)finder.findRequiredView(source, R.id.comment_ll, "field 'llComment'"));
		View circleNumView = finder.findRequiredView(source, R.id.circle_num, "field 'tvCircleNum' and field 'circleNum'");
		activity.tvCircleNum = ((TextView)circleNumView);
		activity.circleNum = ((TextView)circleNumView);
		activity.back = ((LinearLayout)finder.findRequiredView(source, R.id.back, "field 'back'"));
		activity.level = ((TextView)finder.findRequiredView(source, R.id.level, "field 'level'"));
		activity.tvCircleDesc = ((TextView)finder.findRequiredView(source, R.id.circle_desc, "field 'tvCircleDesc'"));
		activity.ivTabLine = ((ImageView)finder.findRequiredView(source, R.id.tab_line_iv, "field 'ivTabLine'"));
		activity.mPageVp = ((ViewPager)finder.findRequiredView(source, R.id.page_vp, "field 'mPageVp'"));
	}

	/**
	 * Takes no Finder or source, since it only clears the fields; it does not touch the views
	 * themselves.
	 */
	public static void reset(OtherHomePageActivity activity) {
		activity.gender = null;
		activity.tvCommentNum = null;
		activity.commentsNum = null;
		activity.username = null;
		activity.credits = null;
		activity.llCircle = null;
		activity.avatar = null;
		activity.tvCommentDesc = null;
		activity.llComment = null;
		activity.tvCircleNum = null;
		activity.circleNum = null;
		activity.back = null;
		activity.level = null;
		activity.tvCircleDesc = null;
		activity.ivTabLine = null;
		activity.mPageVp = null;
	}
}
