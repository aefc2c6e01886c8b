package com.game.motionelf.floating.panel;

import android.view.View;

/**
 * Each click inverts secondToggle through setSecondToggle, never by writing the field directly.
 */
class ToggleAListener implements View.OnClickListener {
    final PanelController panel;

    ToggleAListener(PanelController panelController) {
        panel = panelController;
    }

    @Override
    public void onClick(View theView) {
        if (panel.secondToggle) {
            panel.setSecondToggle(false);
        } else {
            panel.setSecondToggle(true);
        }
    }
}
