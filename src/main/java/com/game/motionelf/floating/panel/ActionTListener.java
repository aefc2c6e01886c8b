package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Any click on the bound view runs the panel's primary action.
 */
class ActionTListener implements View.OnClickListener {
	final PanelController panel;

	ActionTListener(PanelController panelController) {
		panel = panelController;
	}

	@Override
	public void onClick(View theView) {
		panel.onPrimaryAction();
	}
}
