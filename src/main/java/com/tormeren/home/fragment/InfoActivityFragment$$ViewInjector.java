/*
 * Binds InfoActivityFragment's mListView to the info_activity_list view in the given source and
 * clears it on reset. findRequiredView fails when the id is absent, naming the field.
 */
package com.tormeren.home.fragment;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class InfoActivityFragment$$ViewInjector {
    public static void inject(Finder finder, InfoActivityFragment target, Object source) {
        target.mListView = (XListView) finder.findRequiredView(source, R.id.info_activity_list, "field 'mListView'");
    }

    public static void reset(InfoActivityFragment target) {
        target.mListView = null;
    }
}
