/*
 * Binds ActivityGameArticle's list view and title text from the inflated layout, failing through
 * findRequiredView if either id is missing.
 */
package com.tormeren.home.activity;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class ActivityGameArticle$$ViewInjector {
    public static void inject(Finder finder, ActivityGameArticle target, Object source) {
        target.mListView = (XListView) finder.findRequiredView(source, R.id.info_activity_list, "field 'mListView'");
        target.mTxtTitle = (TextView) finder.findRequiredView(source, R.id.tv_game_name, "field 'mTxtTitle'");
    }

    /**
     * Clears both references so the activity no longer holds the views.
     */
    public static void reset(ActivityGameArticle target) {
        target.mListView = null;
        target.mTxtTitle = null;
    }
}
