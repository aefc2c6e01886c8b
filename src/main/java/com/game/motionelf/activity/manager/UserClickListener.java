/*
 * Handles the user page's two forum buttons by id and delegates to the AppHelper in
 * com.tormeren.config, not to the floating-window AppHelper.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.data.UnreadCounter;
import com.tormeren.config.AppHelper;

/**
 * 用户页的按钮：短消息打开论坛消息中心并清零未读数，进入论坛打开门户页。
 */
class UserClickListener implements View.OnClickListener {

	final ActivityUser activity;

	UserClickListener(ActivityUser activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_short_msg) {
			AppHelper.openMessageCenter(activity);
			// The count is cleared right after the message centre is asked to open, without
			// waiting for anything to be read; the user page's badge reads this same static field.
			UnreadCounter.messageCount = 0;
		} else if (v.getId() == R.id.btn_go_forum) {
			AppHelper.openPortal(activity);
		}
	}
}
