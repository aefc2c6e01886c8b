/*
 * Plain mutable statics with no logic, read directly by other classes, as PanelController.show
 * does with x9State when it checks the pad.
 */
package com.gamepad.state;

/**
 * 悬浮窗这边的手柄和驱动状态，来自按键服务的 intent。-1 为未知或未连接。
 */
public class DeviceState {

	/** 1 为手柄已连接。 */
	public static int x9State = -1;
	public static int driver = -1;
	public static int root = -1;
	/** 0 为 2.4G，1 为蓝牙。 */
	public static int x9Type = -1;
	public static String x9Ext = null;
	public static int x9ExtMode = -1;
	public static int otgMode = 0;
	public static int errNo = 0;
	public static int lastX9State = -1;
	public static int lastX9Type = -1;
}
