/*
 * Wired to the panel's default button in create; restoreDefault deletes the saved layout for the
 * current game and fetches it from the server again.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Any click on the bound view restores the panel's default key layout.
 */
class RestoreDefaultListener implements View.OnClickListener {
    final PanelController panel;

    RestoreDefaultListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        panel.restoreDefault();
    }
}
