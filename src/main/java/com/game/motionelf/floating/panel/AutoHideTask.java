package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Hides the panel only while it is still visible; otherwise it does nothing.
 */
class AutoHideTask implements Runnable {
	final PanelController panel;

	AutoHideTask(PanelController panelController) {
		panel = panelController;
	}

	@Override
	public void run() {
		if (panel.panelView.getVisibility() == View.VISIBLE) {
			panel.hidePanel();
		}
	}
}
