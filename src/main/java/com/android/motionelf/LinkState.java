/*
 * Static flags shared across the service: PollHandler rewrites mode on every poll, ScreenHelper
 * sets tipPending and TipHandler clears it.
 */
package com.android.motionelf;

/**
 * 连接方式和启动提示的状态。
 */
public class LinkState {

	/** 0 为 2.4G 接收器，1 为蓝牙遥控方式（手柄自己映射），2 为蓝牙系统方式。 */
	public static int mode = 0;

	public static boolean tipDisabled = false;

	/** 刚载入了一个游戏的映射，X9 模式和启动提示还没更新。 */
	public static boolean tipPending = false;
}
