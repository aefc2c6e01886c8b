/*
 * Puts requestState back to 0 after a failed get_all_pkgnames request and leaves configState
 * alone, so only the list download is tried again.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * get_all_pkgnames 出错：下次再要。
 */
class UpdateErrorListener implements Response.ErrorListener {

	final FloatingWindow window;

	UpdateErrorListener(FloatingWindow app) {
		window = app;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		window.requestState = 0;
	}
}
