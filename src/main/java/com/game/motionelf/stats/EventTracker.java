/*
 * Lazily created singleton that forwards analytics calls to MobclickAgent; event values are joined
 * with commas, e.g. {"a", "b"} becomes "a,b", and trackPage records only the start of a page.
 */
package com.game.motionelf.stats;

import android.text.TextUtils;

import com.game.motionelf.activity.ActivityMotionelf;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计：记录事件和页面，交给友盟统计。
 */
public class EventTracker {

	private static EventTracker instance = null;

	public static synchronized EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	/** 记录事件，参数以逗号相连作为事件值。 */
	public void trackEvent(String eventId, String[] values) {
		// The hub is the app's context, as elsewhere in the app (null when it is gone).
		MobclickAgent.onEvent(ActivityMotionelf.getInstance(), eventId, TextUtils.join(",", values));
	}

	/** 记录打开的页面。 */
	public void trackPage(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}
}
