/*
 * Shows the skill page's error text when a message with what 1 arrives and ignores every other
 * code; the main looper makes the view change valid from any sending thread.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 秘籍页的消息：what 1 为加载出错，显示出错提示。
 */
class SkillHandler extends Handler {

	final ActivityGameSkill activity;

	SkillHandler(ActivityGameSkill activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
