/*
 * Applies the selected preset before dismissing the panel, then sends messages 1 and 3 to
 * parentHandler in that order; cancel sends only message 1.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * 确定：把选中的预设写进按键，关闭配置界面，通知面板刷新。
 */
class ConfirmClickListener implements View.OnClickListener {

	final ConfigPanel panel;

	ConfirmClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onClick(View view) {
		panel.applyItem();
		panel.dismiss();
		panel.parentHandler.sendEmptyMessage(1);
		panel.parentHandler.sendEmptyMessage(3);
	}
}
