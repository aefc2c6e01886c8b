/*
 * Binds ContributeActivity's two input fields, its post text and its back layout from the inflated
 * layout by id, failing through findRequiredView when any of them is missing; reset sets the same
 * four fields to null so the activity stops holding the views.
 */
package com.tormeren.home.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.game.motionelf.R;

public class ContributeActivity$$ViewInjector {
    public static void inject(Finder finder, ContributeActivity target, Object source) {
        target.etContent = (EditText) finder.findRequiredView(source, R.id.content, "field 'etContent'");
        target.etContact = (EditText) finder.findRequiredView(source, R.id.contact, "field 'etContact'");
        target.post = (TextView) finder.findRequiredView(source, R.id.post, "field 'post'");
        target.back = (LinearLayout) finder.findRequiredView(source, R.id.back, "field 'back'");
    }

    public static void reset(ContributeActivity target) {
        target.etContent = null;
        target.etContact = null;
        target.post = null;
        target.back = null;
    }
}
