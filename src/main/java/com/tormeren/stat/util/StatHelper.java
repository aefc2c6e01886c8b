package com.tormeren.stat.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.tormeren.config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏启动统计：应用名，以及向 start_game 接口上报一次启动。
 */
public class StatHelper {

	/** 已安装应用的名字，查不到时为 ""。 */
	public static String getAppName(Context context, String pkg) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 上报一次启动：data 为这些标志和机型的 JSON。 */
	public static void report(RequestQueue queue, boolean service, int source, boolean remote, boolean ping,
			boolean x9, boolean local, Context context, boolean withModel) {
		if (queue == null) {
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("service", service);
			data.put("source", source);
			data.put("remote", remote);
			data.put("ping", ping);
			data.put("x9", x9);
			data.put("local", local);
			data.put("pkgname", context.getPackageName());
			if (withModel) {
				data.put("model", Build.MODEL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		queue.add(new StatRequest(ApiUrls.startGameUrl() + Uri.encode(data.toString()), null));
	}
}
