/*
 * Stand-in for the Umeng analytics SDK, which is not served here. It keeps the events it is given,
 * in order, as "id value" lines, so that a test can read them; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {

	/** The events recorded so far. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Nothing is fetched here, unlike Umeng, which loads the app's online parameters on this call.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId, String value) {
		events.add(eventId + " " + value);
	}

	/** A page opened, kept as "page NAME". */
	public static void onPageStart(String pageName) {
		events.add("page " + pageName);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		events.add(eventId + " " + new TreeMap<String, String>(values));
	}
}
