/*
 * Puts configState back to 0 after a failed get_new_update request, so a later check can send the
 * request again.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * get_new_update 出错：下次再问。
 */
class ConfigErrorListener implements Response.ErrorListener {

	final FloatingWindow window;

	ConfigErrorListener(FloatingWindow app) {
		window = app;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		window.configState = 0;
	}
}
