/*
 * Binds InfoNewFragment's mListView to the info_new_list view in the given source and clears it on
 * reset. A missing view makes findRequiredView fail with the field's name.
 */
package com.tormeren.home.fragment;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class InfoNewFragment$$ViewInjector {
    public static void inject(Finder finder, InfoNewFragment target, Object source) {
        target.mListView = (XListView) finder.findRequiredView(source, R.id.info_new_list, "field 'mListView'");
    }

    public static void reset(InfoNewFragment target) {
        target.mListView = null;
    }
}
