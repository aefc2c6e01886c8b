/*
 * Self-rescheduling poll. Each run reads the top activity and both pad links and rewrites X9Status
 * and LinkState.mode. When the package or the link changed, it reapplies the launch state, queues
 * the launch tip, and notifies the overlay service, the notice and the driver page. It also starts
 * or stops key-mapping testing when the test screen comes to the front or leaves it. Each run ends
 * by queuing the next one a second later.
 */
package com.android.motionelf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.ble.BleHelper;

import java.util.List;

/**
 * 每秒查一次前台应用和手柄连接（2.4G 接收器的手柄、蓝牙手柄）。有变化时更新映射、通知、悬浮窗服务和驱动页；
 * 按键映射测试页在前台时是测试。
 */
class PollHandler extends Handler {

	/** 按键映射测试页（驱动页那边的页面）。 */
	static final String TEST_SCREEN = "com.mobile.activity.mobile_activity_keymapping";

	final FloatingWindow service;

	PollHandler(FloatingWindow service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops any queued poll first, so an extra sendEmptyMessage(0) (as from BleHandler)
		// doesn't leave two loops running.
		removeMessages(0);
		ComponentName top = topActivity();
		BleHelper ble = service.bleHelper;
		boolean bleUp = ble != null && ble.isConnected();
		// Example: a receiver pad and a BLE pad both up give count 2 and type 1 (BLE takes
		// precedence), with extCommand taken from ble.getMode().
		int count = (KeyMapping.padConnected ? 1 : 0) + (bleUp ? 1 : 0);
		int type = bleUp ? 1 : KeyMapping.padConnected ? 0 : -1;
		int extCommand = bleUp ? ble.getMode() : 0;
		boolean linkChanged = count != X9Status.count || type != X9Status.type || extCommand != X9Status.extCommand;
		// A null top activity never counts as a package change, and currentPackage keeps its last
		// value.
		boolean packageChanged = top != null && !top.getPackageName().equals(ServiceState.currentPackage);

		X9Status.count = count;
		X9Status.connected = count > 0;
		X9Status.type = type;
		X9Status.extName = bleUp ? ble.getName() : "";
		X9Status.extCommand = extCommand;
		// A 2.4G pad or no pad gives mode 0; a BLE pad gives 1 when extCommand is 1, otherwise 2.
		LinkState.mode = type != 1 ? 0 : extCommand == 1 ? 1 : 2;
		if (packageChanged) {
			ServiceState.currentPackage = top.getPackageName();
		}

		if (packageChanged || linkChanged) {
			service.applyLaunchState(ServiceState.currentPackage, false);
			service.mainHandler.sendEmptyMessage(12);
		}
		// A new package goes to the overlay service as type 0, a new link alone as type 1.
		if (packageChanged) {
			service.startFloatingWithSource(0);
		} else if (linkChanged) {
			service.mainHandler.sendEmptyMessage(6);
		}
		if (linkChanged) {
			service.showForegroundNotice(count);
			service.driverHandler.sendEmptyMessage(1);
		}
		setTesting(top != null && TEST_SCREEN.equals(top.getClassName()), bleUp);
		sendEmptyMessageDelayed(0, 1000);
	}

	private ComponentName topActivity() {
		ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}

	/** 测试开始时显示输入层（有蓝牙手柄时也测帧），结束时收起并告诉悬浮窗服务和测试页。 */
	private void setTesting(boolean testing, boolean bleUp) {
		// Acts only on a change, so the overlay and the BLE frame test aren't toggled on every
		// poll.
		if (testing == service.testing) {
			return;
		}
		service.testing = testing;
		service.setTestingBleFrames(testing && bleUp);
		service.overlayHandler.sendEmptyMessage(testing ? 1 : 0);
		if (!testing) {
			service.stopTesting();
		}
	}
}
