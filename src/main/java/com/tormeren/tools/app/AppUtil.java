package com.tormeren.tools.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 应用工具：检查某个应用是否已安装，并启动它。
 */
public class AppUtil {

	/** 包名为 packageName 的应用是否已安装。 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 打开该应用的启动页。 */
	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
