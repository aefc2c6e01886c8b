package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

class StateMessageHandler extends Handler {
    final PanelController panel;

    StateMessageHandler(PanelController panelController) {
        super();
        panel = panelController;
    }

    @Override
    public void handleMessage(Message theMsg) {
        if (theMsg.what == 0) {
        } else if (theMsg.what == 1) {
        } else if (theMsg.what == 2) {
        }
        else if (theMsg.what == 100) {
            // Code 100 acts only in state 1: it deactivates the panel, then moves to state 2.
            if (panel.connectState == 1) {
                panel.setActive(false);
                panel.setConnectState(2);
            }
        }
        else if (theMsg.what == 101) {
            panel.setConnectState(3);
        }
        else if (theMsg.what == 102) {
            // Code 102 turns state 2 into inactive state 1, and any other state into active state
            // 0.
            if (panel.connectState != 2) {
                panel.setActive(true);
                panel.setConnectState(0);
            } else {
                panel.setActive(false);
                panel.setConnectState(1);
            }
        }
        else if (theMsg.what == 300) {
            // obj is passed on unchecked.
            panel.handleStateData(theMsg.obj);
        }
    }
}
