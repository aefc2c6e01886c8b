/*
 * Sets configState to 2 when parseUpdateDate accepts the reply and to 0 otherwise, so only a
 * parsed date moves on to the list check.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * get_new_update 的回复：日期取到后可以检查列表，否则下次再问。
 */
class ConfigListener implements Response.Listener<JSONObject> {

	final FloatingWindow window;

	ConfigListener(FloatingWindow app) {
		window = app;
	}

	@Override
	public void onResponse(JSONObject json) {
		window.configState = window.parseUpdateDate(json) ? 2 : 0;
	}
}
