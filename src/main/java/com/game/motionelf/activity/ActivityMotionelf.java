/*
 * Home screen. Each open method is a click handler that starts one page. onResume copies the
 * driver version into DriverState and may then open the driver mask. A static instance lets other
 * code reach the live home screen, and mainHandler records the page asked for by message 5.
 * exitApp asks the running FloatingWindow to exit before finishing.
 */
package com.game.motionelf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.motionelf.FloatingWindow;
import com.android.motionelf.ServiceState;
import com.driver.state.DriverState;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityHelpImage;
import com.game.motionelf.activity.manager.ActivityHelpImageDevices;
import com.game.motionelf.activity.manager.ActivityKongkong;
import com.game.motionelf.activity.manager.ActivityMaskDriverDetect;
import com.game.motionelf.activity.manager.ActivityStatement;
import com.game.motionelf.activity.manager.ActivityUpgradeLog;
import com.game.motionelf.activity.manager.ActivityUser;
import com.mobile.activity.mobile_activity_driver;
import com.mobile.activity.help.mobile_activity_gamepad_selection;
import com.mobile.activity.help.mobile_activity_xiaomi_instruction;
import com.tormeren.config.AppHelper;
import com.tormeren.home.activity.HomeActivity;

/**
 * 主页：各功能页的入口。
 */
public class ActivityMotionelf extends ActivityBase {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
	 * newer home screen isn't wiped by an older one's destroy.
	 */
	private static ActivityMotionelf instance = null;

	/** 最近一次要求显示的页面（消息 5 的 type / maintype）。 */
	int pageType = 0;
	int pageMainType = 0;

	/** 主页不在时为 null。 */
	public static ActivityMotionelf getInstance() {
		return instance;
	}

	/** 消息 5：切到 Bundle 中 type / maintype 指定的页面。 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Anything other than what 5 with a Bundle obj is ignored; missing keys read as 0.
			if (msg.what == 5 && msg.obj instanceof Bundle) {
				Bundle b = (Bundle) msg.obj;
				pageType = b.getInt("type");
				pageMainType = b.getInt("maintype");
			}
		}
	};

	/** 重新读取按键映射驱动的状态。 */
	public void refreshDriverState() {
		// Copies only the version; the other DriverState fields come from DriverHandler and the
		// broadcast.
		DriverState.driverVersion = ServiceState.driverVersion;
	}

	/** 驱动未激活时打开驱动检测遮罩。 */
	public void checkDriver() {
		// Once: the first check that finds the driver inactive (the mask's own re-check finds it done).
		if (DriverState.driverVersion < 0 && AppHelper.isDriverFirstCheck(this)) {
			// Only -1 (unreachable) triggers this; 0 (still connecting) leaves the flag set for a
			// later resume.
			AppHelper.clearDriverFirstCheck(this);
			startActivity(new Intent(this, ActivityMaskDriverDetect.class));
		}
	}

	/** 驱动状态页。 */
	public void openDriver(View v) {
		startActivity(new Intent(this, mobile_activity_driver.class));
	}

	/** 连接手柄：先选手柄型号。 */
	public void openGamepadSelection(View v) {
		startActivity(new Intent(this, mobile_activity_gamepad_selection.class));
	}

	/** 小米手机的设置说明。 */
	public void openXiaomiInstruction(View v) {
		startActivity(new Intent(this, mobile_activity_xiaomi_instruction.class));
	}

	/** 帮助图：逐张查看 X9 手柄的帮助图。 */
	public void openHelpImage(View v) {
		Intent intent = new Intent(this, ActivityHelpImage.class);
		// ActivityHelpImage receives the three drawable ids as the reslist int array.
		intent.putExtra("reslist", new int[] { R.drawable.imagehelp_x9_1, R.drawable.imagehelp_x9_2, R.drawable.imagehelp_x9_3 });
		startActivity(intent);
	}

	/** 设备帮助图：X9 手柄的使用方法。 */
	public void openHelpImageDevices(View v) {
		Intent intent = new Intent(this, ActivityHelpImageDevices.class);
		intent.putExtra("howtostart", "howtostart_x9");
		startActivity(intent);
	}

	/** 手机手柄。 */
	public void openKongkong(View v) {
		startActivity(new Intent(this, ActivityKongkong.class));
	}

	/** 声明。 */
	public void openStatement(View v) {
		startActivity(new Intent(this, ActivityStatement.class));
	}

	/** 升级日志。 */
	public void openUpgradeLog(View v) {
		startActivity(new Intent(this, ActivityUpgradeLog.class));
	}

	/** 入口：社区（资讯）。 */
	public void openHome(View v) {
		startActivity(new Intent(this, HomeActivity.class));
	}

	/** 用户中心：已登录直接到社区的“我的”页，否则先登录。 */
	public void openUser(View v) {
		startActivity(new Intent(this, ActivityUser.class));
	}

	/** 退出：停止按键映射服务（它结束本进程），关闭主页。 */
	public void exitApp(View v) {
		// With no running service there is nothing to stop, and the home screen still closes.
		if (FloatingWindow.instance != null) {
			FloatingWindow.instance.exitApp();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motionelf);
		// Published only after setContentView, so callers of getInstance get a screen whose layout
		// already exists.
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refresh comes before the check because checkDriver reads DriverState.driverVersion,
		// which would otherwise be stale.
		refreshDriverState();
		checkDriver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
