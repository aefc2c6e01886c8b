/*
 * Binder used by ButterKnife.inject for HomeActivity. inject looks up the tab host by
 * android.R.id.tabhost and fails if it is missing, and reset clears the field.
 */
package com.tormeren.home.activity;

import butterknife.ButterKnife.Finder;

import com.tormeren.home.widget.MyFragmentTabHost;

public class HomeActivity$$ViewInjector {
    public static void inject(Finder finder, HomeActivity target, Object source) {
        target.mTabHost = (MyFragmentTabHost) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    }

    public static void reset(HomeActivity target) {
        target.mTabHost = null;
    }
}
