/*
 * Lazily created singleton that turns one statistic into a form for post_stat and adds the request
 * to the caller's Volley queue. Call init first: until then, pkgname is sent as an empty string.
 */
package com.game.motionelf.floating;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.tormeren.config.ApiUrls;
import com.tormeren.stat.util.StatRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 悬浮窗的统计：把统计标签和内容 POST 给统计接口 post_stat。
 */
public class StatManager {

	private static StatManager instance = null;

	private Context context = null;

	public static synchronized StatManager getInstance() {
		if (instance == null) {
			instance = new StatManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeping the application context means the singleton does not hold on to a service or
		// activity.
		this.context = context.getApplicationContext();
	}

	/** 上报一条统计：驱动、是否 root、标签（如 "GAM_[otgMode:0]_..."）和内容（如 "应用名[包名]"）。 */
	public void report(RequestQueue queue, int driver, boolean rooted, String tag, String content) {
		if (queue == null) {
			// With a null queue, the statistic is dropped without any error.
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("action", "post_stat");
		params.put("driver", String.valueOf(driver));
		// Example: driver 2 with rooted true sends driver=2 and root=1.
		params.put("root", rooted ? "1" : "0");
		params.put("tag", tag);
		params.put("content", content);
		params.put("pkgname", context == null ? "" : context.getPackageName());
		queue.add(new StatRequest("http://" + ApiUrls.host + "/apiv3_2.php", params));
	}
}
