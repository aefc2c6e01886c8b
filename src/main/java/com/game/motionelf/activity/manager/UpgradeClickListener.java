/*
 * One listener serves both upgrade buttons and dispatches by view identity to the activity's click
 * methods; clicks from any other view do nothing.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * 升级页的两个按钮：下载（或启动）升级工具，打开帮助帖。
 */
class UpgradeClickListener implements View.OnClickListener {

	final ActivityUpgrade activity;

	UpgradeClickListener(ActivityUpgrade activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.downloadButton) {
			activity.onDownloadClick();
		} else if (v == activity.helpButton) {
			activity.onHelpClick();
		}
	}
}
