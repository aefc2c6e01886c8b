/*
 * Reads autoHide from the panel on every click, so the toggle follows changes made elsewhere
 * instead of relying on a value cached here.
 */
package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Each click inverts autoHide through setAutoHide, never by writing the field directly.
 */
class AutoHideToggleListener implements View.OnClickListener {
    final PanelController panel;

    AutoHideToggleListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        if (panel.autoHide) {
            panel.setAutoHide(false);
        } else {
            panel.setAutoHide(true);
        }
    }
}
