package com.game.motionelf.floating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gamepad.state.DeviceState;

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
		if ("update_floating".equals(action)) {
			String pkg = intent.getStringExtra("pkg");
			int x9 = intent.getIntExtra("x9", -1);
			window.processId = intent.getStringExtra("pid");
			boolean changed = !(FloatingSettings.currentPackage.equals(pkg) && x9 == DeviceState.x9State);
			FloatingSettings.currentPackage = pkg == null ? "" : pkg;
			DeviceState.x9State = x9;
			if (changed) {
				window.eventHandler.sendEmptyMessage(0);
			}
			window.controlHandler.sendEmptyMessage(6);
		} else if ("launch_force".equals(action)) {
			if ("bletip".equals(intent.getStringExtra("extra"))) {
				window.showBleTip();
			} else if ("24g".equals(intent.getStringExtra("extra"))) {
				window.showForce24gTip();
			}
		}
	}
}
