/*
 * Routes a promotion reply to the promotion page on the main looper: code 0 stores the link and
 * starts loading the image, and any other code closes the page.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * 推广的回复：what 0 时记下链接并加载图片，否则关闭（result 0）。
 */
class PromotionHandler extends Handler {

	final ActivityStartGamePromotion activity;

	PromotionHandler(ActivityStartGamePromotion activity) {
		// Binding to the main looper lets handleMessage touch the activity's views no matter which
		// thread sent the reply.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject result = (JSONObject) msg.obj;
			// For what 0, msg.obj must be a JSONObject. optString gives an empty string for a
			// missing key, so a reply without a link or image still goes on instead of throwing.
			activity.promotionUrl = result.optString("link");
			activity.loadBackground(result.optString("image"));
		} else {
			activity.onClickClose(null);
		}
	}
}
