/*
 * Shows the short system_err toast whenever a Volley request for the video categories fails. The
 * error is not inspected, so every kind of failure shows the same message.
 */
package com.tormeren.home.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.game.motionelf.R;

/**
 * 视频分类请求失败时提示网络异常。
 */
class VideoMoreErrorListener implements Response.ErrorListener {

	final VideoMoreFragment fragment;

	VideoMoreErrorListener(VideoMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.getActivity(), R.string.system_err, Toast.LENGTH_SHORT).show();
	}
}
