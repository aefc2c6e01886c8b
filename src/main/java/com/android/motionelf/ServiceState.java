/*
 * Static fields shared by the service's handlers and tasks; the screen values start as a 1280x720
 * screen at 160 dpi until something overwrites them.
 */
package com.android.motionelf;

/**
 * 按键映射服务的状态：屏幕尺寸、当前前台包名、驱动版本、X9 套接字模式的游戏等。
 */
public class ServiceState {

	/** 驱动的映射方式：0 原厂，1 按键映射，2 体感（AppHelper.getDriveName）。保存的方式在启动时覆盖它。 */
	public static int savedMode = 1;

	/** 前台应用的包名，还不知道时为 ""。 */
	public static String currentPackage = "";

	public static int screenWidth = 1280;
	public static int screenHeight = 720;
	public static int densityDpi = 160;
	public static float scaleX = 1.0f;
	public static float densityScale = 1.0f;

	/** 触屏翻转：1 为翻转（横屏倒转），0 为正常。 */
	public static int touchFlip = 0;

	/** 要用 X9 套接字模式的游戏，由 StartupTask 载入。 */
	public static String[] x9Packages = new String[0];

	public static boolean x9SocketMode = false;

	public static int dataOn = 0;

	/** 有人用 "ble" 要求过蓝牙遥控方式。 */
	public static boolean bleRequested = false;

	/** 驱动的版本：0 为还在连，-1 为连不上（没装或没激活），大于 0 为驱动在运行。 */
	public static int driverVersion = 0;

	/** 本进程里服务已经启动过。 */
	static boolean started = false;

	/** 启动任务每个进程只做一次。 */
	public static boolean shouldRunStartupTask() {
		// Stays true until onServiceStarted sets started; because the flag is static, it lasts as
		// long as the process.
		return !started;
	}

	public static void onServiceStarted() {
		started = true;
	}
}
