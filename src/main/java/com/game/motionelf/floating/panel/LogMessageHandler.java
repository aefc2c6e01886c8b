package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

class LogMessageHandler extends Handler {
    final PanelController panel;

    LogMessageHandler(PanelController panelController) {
        super();
        panel = panelController;
    }

    @Override
    public void handleMessage(Message theMsg) {
        // Codes 0, 1 and all others are accepted without changing the panel.
        if (theMsg.what == 0) {
        } else if (theMsg.what == 1) {
        } else {
        }
    }
}
