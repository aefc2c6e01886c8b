/*
 * Binds the four FeedbackActivity widget fields to views found by resource id in the given source;
 * each lookup is required, so an id absent from the layout fails injection rather than leaving a
 * field null.
 */
package com.tormeren.home.activity;

import com.game.motionelf.R;

public class FeedbackActivity$$ViewInjector
{
    public static void inject(butterknife.ButterKnife.Finder finder, final com.tormeren.home.activity.FeedbackActivity target, Object source)
    {
        target.back = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.etContent = (android.widget.EditText) finder.findRequiredView(source, R.id.content, "field 'etContent'");
        target.etContact = (android.widget.EditText) finder.findRequiredView(source, R.id.contact, "field 'etContact'");
        target.post = (android.widget.TextView) finder.findRequiredView(source, R.id.post, "field 'post'");
    }

    /**
     * Nulls the same four fields, dropping the view references.
     */
    public static void reset(com.tormeren.home.activity.FeedbackActivity target)
    {
        target.back = null;
        target.etContent = null;
        target.etContact = null;
        target.post = null;
    }
}
