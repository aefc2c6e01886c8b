/*
 * Posted by LoadItemsTask on the main looper; a null rootView means the ConfigPanel is gone, so
 * nothing is rebound.
 */
package com.game.motionelf.floating.panel;

/**
 * 重新绑定列表（配置界面还在时）。
 */
class DelayedRefreshTask implements Runnable {

	final ConfigPanel panel;

	DelayedRefreshTask(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void run() {
		if (panel.rootView != null) {
			panel.bindAdapter();
		}
	}
}
