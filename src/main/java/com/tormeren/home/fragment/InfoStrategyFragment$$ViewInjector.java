/*
 * Binds InfoStrategyFragment's mListView to the info_strategy_list view in the given source and
 * clears it on reset. findRequiredView fails, naming the field, if the view is absent.
 */
package com.tormeren.home.fragment;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.view.XListView;
import com.game.motionelf.R;

public class InfoStrategyFragment$$ViewInjector {
    public static void inject(Finder finder, InfoStrategyFragment target, Object source) {
        target.mListView = (XListView) finder.findRequiredView(source, R.id.info_strategy_list, "field 'mListView'");
    }

    public static void reset(InfoStrategyFragment target) {
        target.mListView = null;
    }
}
