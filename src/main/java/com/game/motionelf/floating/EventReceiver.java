/*
 * Turns broadcasts from the key service into floating-window calls: the "action" extra picks the
 * branch and the "extra" extra picks which tip to show, and unknown values are ignored.
 */
package com.game.motionelf.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 按键服务的广播：update_floating 与启动类型 1 相同（包名、手柄状态、显示按钮），launch_force 要求显示蓝牙提示或 2.4G 提示。
 */
class EventReceiver extends BroadcastReceiver {

	final FloatingWindow window;

	EventReceiver(FloatingWindow app) {
		window = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		// The update branch copies the intent before adding type 1, which leaves the received
		// broadcast unchanged, and passes 0 for both flags and start id.
		if ("update_floating".equals(action)) {
			// It carries the extras of start type 1 ("pkg", "pid", "x9") and is handled as one.
			window.onStartCommand(new Intent(intent).putExtra("type", 1), 0, 0);
		} else if ("launch_force".equals(action)) {
			// Each comparison puts the constant first, so a missing extra simply fails to match
			// instead of throwing.
			if ("bletip".equals(intent.getStringExtra("extra"))) {
				window.showBleTip();
			} else if ("24g".equals(intent.getStringExtra("extra"))) {
				window.showForce24gTip();
			}
		}
	}
}
