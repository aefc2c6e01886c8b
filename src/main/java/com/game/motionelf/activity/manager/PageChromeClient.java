/*
 * Pipes WebView callbacks into the activity's views: progress from 0 to 100 goes straight to
 * progressBar, and the page title goes to titleText.
 */
package com.game.motionelf.activity.manager;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress and title.
 */
class PageChromeClient extends WebChromeClient {

	final ActivityWebView activity;

	PageChromeClient(ActivityWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleText.setText(title);
	}
}
