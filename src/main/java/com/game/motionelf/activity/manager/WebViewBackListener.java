/*
 * Sends the on-screen back button to closeAndReset, so the close and reset work stays in the
 * activity.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * The back button closes the page as the back key does.
 */
class WebViewBackListener implements View.OnClickListener {

	final ActivityWebView activity;

	WebViewBackListener(ActivityWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeAndReset();
	}
}
