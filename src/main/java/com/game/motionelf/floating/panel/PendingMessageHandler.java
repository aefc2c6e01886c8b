package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

class PendingMessageHandler extends Handler {
    final PanelController panel;

    PendingMessageHandler(PanelController panelController) {
        super();
        panel = panelController;
    }

    @Override
    public void handleMessage(Message theMsg) {
        // Every message code leads here, whatever its what. Nothing happens while pendingData is
        // null.
        if (panel.pendingData != null) {
            panel.applyPendingData(panel.pendingData);
        }
    }
}
