package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Any click on the bound view runs the panel's secondary action.
 */
class ActionSListener implements View.OnClickListener {
    final PanelController panel;

    ActionSListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        panel.onSecondaryAction();
    }
}
