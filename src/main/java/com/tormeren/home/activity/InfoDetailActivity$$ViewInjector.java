/*
 * Binds this activity's five layout views into its fields and clears them again: inject looks each
 * one up by id in the given source, and reset sets the same fields back to null.
 */
package com.tormeren.home.activity;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

public class InfoDetailActivity$$ViewInjector {  
    /**
     * findRequiredView fails with the quoted field name if the id is missing from the source. The
     * cast fixes which view type each field receives.
     */
    public static void inject(Finder finder, InfoDetailActivity activity, Object source) {  
        activity.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.back, "field 'llBack'");
        activity.rlComment = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.info_detail_bom, "field 'rlComment'");
        activity.mListView = (com.tormeren.home.view.XListView) finder.findRequiredView(source, R.id.comment_list, "field 'mListView'");
        activity.tvCommentNum = (android.widget.TextView) finder.findRequiredView(source, R.id.comment_num, "field 'tvCommentNum'");
        activity.llShare = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.share, "field 'llShare'");
    }  
    public static void reset(InfoDetailActivity activity) {  
        activity.llBack = null;
        activity.rlComment = null;
        activity.mListView = null;
        activity.tvCommentNum = null;
        activity.llShare = null;
    }  
}
