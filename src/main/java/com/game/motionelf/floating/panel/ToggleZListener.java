package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Each click inverts firstToggle through its setter, never by writing the field.
 */
class ToggleZListener implements View.OnClickListener {
    final PanelController panel;

    ToggleZListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        if (panel.firstToggle) {
            panel.setFirstToggle(false);
        } else {
            panel.setFirstToggle(true);
        }
    }
}
