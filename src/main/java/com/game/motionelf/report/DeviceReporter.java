/*
 * Reports uid, brand and model to the post_userinfo endpoint on a new thread per call, passing the
 * URI-encoded JSON in the URL and reading the reply body.
 */
package com.game.motionelf.report;

import android.net.Uri;
import android.os.Handler;

import com.tormeren.config.ApiUrls;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上报设备信息（用户、品牌、型号）到 post_userinfo 接口。
 */
public class DeviceReporter {

	private static DeviceReporter instance = null;

	public static synchronized DeviceReporter getInstance() {
		if (instance == null) {
			instance = new DeviceReporter();
		}
		return instance;
	}

	/** 在后台线程上报；结果发给 reply：what 0 成功，1 失败。 */
	public void reportDevice(final long uid, final String brand, final String model, final Handler reply) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starts as failure, so every path that does not reach the parse reports 1.
				int what = 1;
				try {
					JSONObject data = new JSONObject().put("uid", uid).put("brand", brand).put("model", model);
					HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.postUserInfoUrl() + Uri.encode(data.toString())).openConnection();
					try (InputStream in = conn.getInputStream()) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
						// optInt defaults to 1, so a reply without err counts as a failure, as
						// does any nonzero err.
						what = new JSONObject(out.toString("UTF-8")).optInt("err", 1) == 0 ? 0 : 1;
					} finally {
						// Disconnects even when reading or parsing throws; the exception then
						// reaches the outer catch with what still 1.
						conn.disconnect();
					}
				} catch (Exception e) {
					// Not reached or not understood: the report stays pending.
				}
				// Sent from the worker thread; the Handler delivers it on its own looper.
				reply.sendEmptyMessage(what);
			}
		}).start();
	}
}
