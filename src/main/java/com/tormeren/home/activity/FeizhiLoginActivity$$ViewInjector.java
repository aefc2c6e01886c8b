/*
 * Binds FeizhiLoginActivity's username and password fields, back container and login button to
 * views found by resource id in the given source, and nulls them in reset; each lookup is
 * required, so an absent id fails injection rather than leaving a field null.
 */
package com.tormeren.home.activity;

import com.game.motionelf.R;

public class FeizhiLoginActivity$$ViewInjector
{
    public static void inject(butterknife.ButterKnife.Finder finder, final com.tormeren.home.activity.FeizhiLoginActivity target, Object source)
    {
        target.etPassword = (android.widget.EditText) finder.findRequiredView(source, R.id.password, "field 'etPassword'");
        target.etUsername = (android.widget.EditText) finder.findRequiredView(source, R.id.username, "field 'etUsername'");
        target.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.back, "field 'llBack'");
        target.login = (android.widget.TextView) finder.findRequiredView(source, R.id.login_button, "field 'login'");
    }

    public static void reset(com.tormeren.home.activity.FeizhiLoginActivity target)
    {
        target.etPassword = null;
        target.etUsername = null;
        target.llBack = null;
        target.login = null;
    }
}
