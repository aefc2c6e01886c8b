/*
 * Keeps navigation inside the WebView and tracks the current page's URL and loading bar.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links in the same view, and shows the progress bar while a page loads.
 */
class PageViewClient extends WebViewClient {

	final ActivityWebView activity;

	PageViewClient(ActivityWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every link, external ones included, inside
		// this WebView instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// pageUrl is updated on each page start, so after redirects it holds the latest URL.
		activity.pageUrl = url;
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
