/*
 * Forwards the bottom action button's click to finishOk, so the way the page closes is decided in
 * the activity and not here.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * The bottom action button closes the page with result 1.
 */
class WebViewActionListener implements View.OnClickListener {

	final ActivityWebView activity;

	WebViewActionListener(ActivityWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishOk();
	}
}
