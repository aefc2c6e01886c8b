/*
 * Feeds a synthetic right-arrow key-down into the activity's onKeyDown, so a tap takes the same
 * path as the right key.
 */
package com.game.motionelf.activity.manager;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击帮助图：与右键相同，翻到下一张，最后一张之后关闭。
 */
class HelpImageClickListener implements View.OnClickListener {

	final ActivityHelpImage activity;

	HelpImageClickListener(ActivityHelpImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}
}
