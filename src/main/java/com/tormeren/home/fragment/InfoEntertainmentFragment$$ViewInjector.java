/*
 * Binds InfoEntertainmentFragment's mListView to the info_entertainment_list view in the given
 * source and clears it on reset. findRequiredView fails, naming the field, when the view is
 * absent.
 */
package com.tormeren.home.fragment;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class InfoEntertainmentFragment$$ViewInjector {
    public static void inject(Finder finder, InfoEntertainmentFragment target, Object source) {
        target.mListView = (XListView) finder.findRequiredView(source, R.id.info_entertainment_list, "field 'mListView'");
    }

    public static void reset(InfoEntertainmentFragment target) {
        target.mListView = null;
    }
}
