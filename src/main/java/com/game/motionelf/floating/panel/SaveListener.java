/*
 * Attached to the save button in PanelController.create; save writes the layout to preferences and
 * notifies the parent handler.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Any click on the bound view saves the panel's key layout.
 */
class SaveListener implements View.OnClickListener {
	final PanelController panel;

	SaveListener(PanelController panelController) {
		panel = panelController;
	}

	@Override
	public void onClick(View theView) {
		panel.save();
	}
}
