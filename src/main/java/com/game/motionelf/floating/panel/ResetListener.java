package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Any click on the bound view calls the panel's reset().
 */
class ResetListener implements View.OnClickListener {
    final PanelController panel;

    ResetListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        panel.reset();
    }
}
