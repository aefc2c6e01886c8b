/*
 * Closes the statement page on any click on the view this listener is attached to, without setting
 * a result.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * 点击声明页：关闭。
 */
class StatementClickListener implements View.OnClickListener {

	final ActivityStatement activity;

	StatementClickListener(ActivityStatement activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
