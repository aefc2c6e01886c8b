/*
 * Dismisses the config panel and sends message 1 to parentHandler, as confirm does, but skips
 * applyItem and message 3.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * 取消：关闭配置界面，不写入预设。
 */
class CancelClickListener implements View.OnClickListener {

	final ConfigPanel panel;

	CancelClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onClick(View view) {
		panel.dismiss();
		panel.parentHandler.sendEmptyMessage(1);
	}
}
