/*
 * Any click on the view it is set on finishes the ActivityKongkong it was built with.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * 点击手机手柄页：关闭。
 */
class KongkongClickListener implements View.OnClickListener {

	final ActivityKongkong activity;

	KongkongClickListener(ActivityKongkong activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
