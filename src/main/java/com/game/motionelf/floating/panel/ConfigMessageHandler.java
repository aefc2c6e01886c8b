package com.game.motionelf.floating.panel;

import android.os.Handler;
import android.os.Message;

/**
 * The steps touch views, so this must be built on the UI thread. Codes other than 0 to 3 are
 * ignored.
 */
class ConfigMessageHandler extends Handler {
    final ConfigPanel panel;

    ConfigMessageHandler(ConfigPanel panelConfig) {
        super();
        panel = panelConfig;
    }

    @Override
    public void handleMessage(Message theMsg) {
        switch (theMsg.what) {
            // 增加一档灵敏度
            case 0:
                panel.stepSensitivity(true);
                break;
            // 减少一档灵敏度
            case 1:
                panel.stepSensitivity(false);
                break;
            // 增加一档范围
            case 2:
                panel.stepRadiusOnce(true);
                break;
            // 减少一档范围
            case 3:
                panel.stepRadiusOnce(false);
                break;
        }
    }
}
