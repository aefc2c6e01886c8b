package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

import com.velverex.AppConfig;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingWindow;

/**
 * Codes 10000 to 10002 cast panel.context to FloatingWindow, so the panel must be created with
 * one.
 */
class MainMessageHandler extends Handler {
    final PanelController panel;

    MainMessageHandler(PanelController panelController) {
        super();
        panel = panelController;
    }

    @Override
    public void handleMessage(Message theMsg) {

        if (theMsg.what == 0) {
            TouchTarget newFocused = null;

            // 设置当前焦点
            if (theMsg.obj instanceof TouchTarget) {
                newFocused = (TouchTarget) theMsg.obj;
            }

            // The old target loses focus only when a different non-null TouchTarget arrives. A
            // null or non-TouchTarget obj keeps the current focus.
            if ((panel.focusedTarget != null) && (newFocused != null) && (newFocused != panel.focusedTarget)) {
                panel.focusedTarget.clearFocus();
                panel.focusedTarget = newFocused;
            } else if (panel.focusedTarget == null) {
                panel.focusedTarget = newFocused;
            }
        } else if (theMsg.what == 1)
        {
        } else if (theMsg.what == 2) {
        }
        else if (theMsg.what == 100) {
            // Codes 100 to 102 repeat the connect-state transitions in StateMessageHandler; keep
            // both in step.
            if (panel.connectState == 1) {
                panel.setActive(false);
                panel.setConnectState(2);
            }
        }
        else if (theMsg.what == 101) {
            panel.setConnectState(3);
        }
        else if (theMsg.what == 102) {
            if (panel.connectState != 2) {
                panel.setActive(true);
                panel.setConnectState(0);
            } else {
                panel.setActive(false);
                panel.setConnectState(1);
            }
        }
        else if (theMsg.what == 200) {
            panel.handleData(theMsg.obj);
        }
        else if (theMsg.what == 1012) {
            // The LT hint shows only when AppConfig.modeCode is 1. Code 1015 shows its hint
            // unconditionally.
            if (AppConfig.modeCode == 1) {
                String text_lt = panel.context.getResources().getString(R.string.str_hint_lt);

                panel.showTip(text_lt);
            }
        }
        else if (theMsg.what == 1015) {
            String text_trigger = panel.context.getResources().getString(R.string.str_hint_thumbr);

            panel.showTip(text_trigger);
        } else if(theMsg.what == 10000){
        	((FloatingWindow)panel.context).showHint(panel.context.getResources().getString(R.string.str_android_key_limit));
        } else if(theMsg.what == 10001){
        	((FloatingWindow)panel.context).showHint(panel.context.getResources().getString(R.string.str_android_key_desc1));
        } else if(theMsg.what == 10002){
        	((FloatingWindow)panel.context).showHint(panel.context.getResources().getString(R.string.str_android_key_desc2));
        }
    }
}
