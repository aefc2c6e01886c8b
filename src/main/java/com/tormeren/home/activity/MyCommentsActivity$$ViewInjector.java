/*
 * Binder used by ButterKnife.inject for MyCommentsActivity. inject requires both views, back and
 * my_comments_list, and stops with an error naming the field if either is absent. reset sets both
 * fields back to null.
 */
package com.tormeren.home.activity;

import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class MyCommentsActivity$$ViewInjector {
    public static void inject(Finder finder, MyCommentsActivity target, Object source) {
        target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.back, "field 'llBack'");
        target.mListView = (XListView) finder.findRequiredView(source, R.id.my_comments_list, "field 'mListView'");
    }

    public static void reset(MyCommentsActivity target) {
        target.llBack = null;
        target.mListView = null;
    }
}
