/*
 * Shows the short system_err toast whenever a Volley request for the hot videos fails. The error
 * itself is not inspected, so every kind of failure looks the same to the user.
 */
package com.tormeren.home.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.game.motionelf.R;

/**
 * 热门视频请求失败时提示网络异常。
 */
class VideoHotErrorListener implements Response.ErrorListener {

	final VideoHotFragment fragment;

	VideoHotErrorListener(VideoHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.getActivity(), R.string.system_err, Toast.LENGTH_SHORT).show();
	}
}
