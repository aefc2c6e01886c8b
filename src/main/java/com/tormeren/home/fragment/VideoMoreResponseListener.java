/*
 * Forwards each Volley response body to VideoMoreFragment.processData, running on the thread
 * Volley delivers on, which by default is the main thread.
 */
package com.tormeren.home.fragment;

import com.android.volley.Response;

/**
 * 视频分类的回包交给 VideoMoreFragment.processData。
 */
class VideoMoreResponseListener implements Response.Listener<String> {

	final VideoMoreFragment fragment;

	VideoMoreResponseListener(VideoMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		// Null bodies are dropped, so processData always receives a string.
		if (response != null) {
			fragment.processData(response);
		}
	}
}
