/*
 * Handles a get_all_pkgnames reply: only when checkAction accepts it and a result array is present
 * are the games saved, with lastUpdateTime stored as their time. Either way, both states return to
 * 0, so the date check starts over.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * get_all_pkgnames 的回复：保存游戏列表和它的日期，然后从头再比较日期。
 */
class UpdateListener implements Response.Listener<JSONObject> {

	final FloatingWindow window;

	UpdateListener(FloatingWindow app) {
		window = app;
	}

	@Override
	public void onResponse(JSONObject json) {
		JSONArray result = json.optJSONArray("result");
		if (window.checkAction(json, "get_all_pkgnames") && result != null) {
			List<String> games = new ArrayList<String>();
			for (int i = 0; i < result.length(); i++) {
				// optString never throws, so one odd entry cannot abort reading the whole list.
				games.add(result.optString(i));
			}
			AppHelper.saveGames(window, games);
			// The time is written after the list, so a stored time always belongs to a list that
			// has already been saved.
			FloatingWindow.saveGamesTime(window, window.lastUpdateTime);
		}
		window.requestState = 0;
		window.configState = 0;
	}
}
