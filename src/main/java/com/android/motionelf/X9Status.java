/*
 * Static gamepad status: PollHandler writes count, connected, type, extName and extCommand on each
 * poll, DriverHandler writes driver, and RootHandler writes noRoot.
 */
package com.android.motionelf;

/**
 * 手柄连接状态，以 intent 附加值发给悬浮窗服务。
 */
public class X9Status {

	/** 有手柄连着。 */
	public static boolean connected = false;

	/** 连着的手柄数。 */
	public static int count = 0;

	/** 驱动的映射方式（见 ServiceState.savedMode），驱动没在运行时为 0。 */
	public static int driver = 0;

	public static boolean noRoot = true;

	/** 0 为 2.4G 接收器的手柄，1 为蓝牙手柄，-1 为没有。 */
	public static int type = -1;

	/** 蓝牙手柄的名字，没有时为 ""。 */
	public static String extName = "";

	/** 蓝牙手柄的连接方式：0 系统，1 遥控。 */
	public static int extCommand = 0;
}
