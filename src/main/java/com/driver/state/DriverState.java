/*
 * Plain static fields with no logic. DriverHandler writes connectState, deviceCount and deviceType
 * on every message, and the home screen copies driverVersion from ServiceState on resume.
 */
package com.driver.state;

/**
 * 驱动和手柄的状态：驱动页的 ServiceEventReceiver 从按键映射服务的 tormeren_gamepad_service_event 填入；
 * 手柄的连接（connectState、deviceCount、deviceType）由服务发出状态时直接记下。
 */
public class DriverState {

	/** 0 为还在连驱动，-1 为连不上，大于 0 为驱动的版本（26370 即 V6.7.0.2）。 */
	public static int driverVersion = 0;
	/** 1 为正在扫描蓝牙手柄。 */
	public static int scanBlocked = 0;
	/** 1 为蓝牙手柄已连接。 */
	public static int bleState = 0;
	/** 蓝牙手柄的方式：1 遥控，0 系统。 */
	public static int bleMode = 0;
	/** 1 为手柄连着且按键可以映射。 */
	public static int keyReady = 0;
	/** 上次提醒时的蓝牙方式和状态、驱动版本（每次变化只提醒一次）。 */
	public static int lastBleMode = 0;
	public static int lastBleState = 0;
	public static int lastNoticedVersion = 0;
	/**
	 * Mirrors X9Status.count, which is 0, 1 or 2 pads.
	 */
	public static int deviceCount = 0;
	/** 1 为有手柄连着。 */
	public static int connectState = 0;
	/** 0 为 2.4G 接收器的 X9，1 为蓝牙的 X9ET，-1 为没有。 */
	public static int deviceType = -1;
}
