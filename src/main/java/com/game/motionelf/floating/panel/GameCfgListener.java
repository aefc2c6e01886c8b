/*
 * Serves as both the success and the error listener of the Volley get_game_cfg request built in
 * PanelController.load, turning either outcome into a mainHandler message so the panel reacts on
 * that handler's looper.
 */
package com.game.motionelf.floating.panel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * get_game_cfg 的回复交给面板（消息 200）；出错时面板进入出错状态（消息 101）。
 */
class GameCfgListener implements Response.Listener<JSONObject>, Response.ErrorListener {

	final PanelController panel;

	GameCfgListener(PanelController panelController) {
		panel = panelController;
	}

	@Override
	public void onResponse(JSONObject json) {
		panel.mainHandler.obtainMessage(200, json).sendToTarget();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		panel.mainHandler.sendEmptyMessage(101);
	}
}
