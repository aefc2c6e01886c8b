/*
 * Builds a get_game_promotion GET URL with the JSON-quoted package name, reads the whole body as
 * UTF-8, and posts result as message 0 only when err is 0 and result is an object. Every other
 * outcome, network and parse exceptions included, ends in message 1, so the handler gets one reply
 * either way.
 */
package com.game.motionelf.promotion;

import android.os.Handler;

import com.tormeren.config.ApiUrls;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 后台请求一个游戏的推广，结果发给 handler。
 */
class PromotionRequestTask implements Runnable {

	final Handler handler;
	final String packageName;

	PromotionRequestTask(Handler handler, String packageName) {
		this.handler = handler;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		try {
			// quote escapes the name, and URLEncoder then applies form encoding to the JSON, e.g.
			// a space becomes +.
			String data = "{\"pkgname\":" + JSONObject.quote(packageName) + "}";
			URL url = new URL("http://" + ApiUrls.host + "/apiv3_2.php?action=get_game_promotion&data="
					+ URLEncoder.encode(data, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			JSONObject reply = new JSONObject(body.toString("UTF-8"));
			JSONObject result = reply.optJSONObject("result");
			// A missing err reads as 0, so then only an object result decides success.
			if (reply.optInt("err") == 0 && result != null) {
				handler.obtainMessage(0, result).sendToTarget();
				return;
			}
		} catch (Exception e) {
			// Falls through to the failure message.
		}
		handler.sendEmptyMessage(1);
	}
}
