/*
 * Binds InfoCommentReplyActivity's post button, comment field and back container to views found by
 * resource id in the source, and nulls them in reset; an absent id fails injection.
 */
package com.tormeren.home.activity;

import com.game.motionelf.R;

public class InfoCommentReplyActivity$$ViewInjector
{
    public static void inject(butterknife.ButterKnife.Finder finder, final com.tormeren.home.activity.InfoCommentReplyActivity target, Object source)
    {
        target.post = (android.widget.TextView) finder.findRequiredView(source, R.id.post, "field 'post'");
        target.comment = (android.widget.EditText) finder.findRequiredView(source, R.id.etComment, "field 'comment'");
        target.back = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.back, "field 'back'");
    }

    public static void reset(com.tormeren.home.activity.InfoCommentReplyActivity target)
    {
        target.post = null;
        target.comment = null;
        target.back = null;
    }
}
