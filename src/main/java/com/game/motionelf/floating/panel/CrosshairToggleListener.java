/*
 * Toggles the panel's crosshair from a button click by reading PanelController.crosshairOn and
 * passing the opposite to setCrosshair, which also updates the button's selected look and the
 * overlay.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Each click inverts crosshairOn through its setter, never by writing the field.
 */
class CrosshairToggleListener implements View.OnClickListener {
    final PanelController panel;

    CrosshairToggleListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        if (panel.crosshairOn) {
            panel.setCrosshair(false);
        } else {
            panel.setCrosshair(true);
        }
    }
}
