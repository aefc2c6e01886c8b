package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

class ControlMessageHandler extends Handler {
    final PanelController panel;

    ControlMessageHandler(PanelController panelController) {
        super();
        panel = panelController;
    }

    @Override
    public void handleMessage(Message theMsg) {
        switch (theMsg.what) {
            case 0:
                // Code 0 clears the touched target and redraws. Code 1 clears the edited
                // target without redrawing.
                panel.touchedTarget = null;
                panel.refresh();
                break;
            case 1:
                panel.editedTarget = null;
                break;
            case 2:
                // Code 2 needs a TouchTarget in obj, with arg1 passed alongside; other objects are
                // dropped.
                if (theMsg.obj instanceof TouchTarget) {
                    panel.updateTarget((TouchTarget) theMsg.obj, theMsg.arg1);
                }
                break;
            case 3:
            	panel.refresh();
            	break;
            default:
            	break;
        }
    }

}
