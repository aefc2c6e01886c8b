/*
 * Process-wide static ints, all 0 until some code sets them; every reader shares the same values.
 */
package com.motionelf.settings;

/**
 * 小优（按键映射配件）的状态：已购买、已停用、已授权，以及连接方式。
 */
public class XiaoyouState {

	public static int purchased = 0;
	public static int disabled = 0;
	public static int authorized = 0;
	public static int connectedMode = 0;
}
