/*
 * Implements both Volley callbacks in one object. Each callback skips its work once the splash
 * screen is finishing, so a late reply can't open a second screen.
 */
package com.game.motionelf.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 启动图请求的结果交给启动页；出错时直接进入主页。启动页已关闭（如按了返回）时不再继续。
 */
class StartImageListener implements Response.Listener<JSONObject>, Response.ErrorListener {

	final ActivityStart activity;

	StartImageListener(ActivityStart activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (!activity.isFinishing()) {
			activity.onStartImage(response);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!activity.isFinishing()) {
			activity.openMain();
		}
	}
}
