/*
 * Static helpers over one private preferences file, plus reads of package, Bluetooth and build
 * info. Every flag defaults to true, so a fresh install shows both hints and treats device info as
 * not yet reported. Writes use commit, which blocks until the value is stored, so a read right
 * after a set sees the new value.
 */
package com.tormeren.device.prefs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息和驱动页的提醒开关（"不再提醒"）、设备信息待上报标志。
 */
public class DevicePrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("DEVICE_PREFS", Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, boolean value) {
		// Shared by every setter, so all flags go to the same file with the same synchronous
		// write.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/** 蓝牙遥控方式的提醒。 */
	public static boolean isBleConnectHintEnabled(Context context) {
		return prefs(context).getBoolean("BLE_CONNECT_HINT", true);
	}

	public static void setBleConnectHintEnabled(Context context, boolean enabled) {
		put(context, "BLE_CONNECT_HINT", enabled);
	}

	/** 驱动已激活的提醒。 */
	public static boolean isActiveNoticeEnabled(Context context) {
		return prefs(context).getBoolean("ACTIVE_NOTICE", true);
	}

	public static void setActiveNoticeEnabled(Context context, boolean enabled) {
		put(context, "ACTIVE_NOTICE", enabled);
	}

	/** 设备信息还没有上报成功。 */
	public static boolean isDeviceInfoPending(Context context) {
		return prefs(context).getBoolean("DEVICE_INFO_PENDING", true);
	}

	public static void setDeviceInfoPending(Context context, boolean pending) {
		put(context, "DEVICE_INFO_PENDING", pending);
	}

	/** 大厅（本应用）的版本名。 */
	public static String getHallVersion(Context context) {
		try {
			// Flag 0 asks for the basic package info only, which is enough for versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 本机蓝牙的 MAC 地址，没有蓝牙时为 ""。 */
	public static String getBleMacAddress(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// Either getSystemService or getAdapter may yield null where Bluetooth is missing; both
		// cases give the empty string.
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		return adapter == null ? "" : adapter.getAddress();
	}

	/** 本机序列号。 */
	public static String getSerialNumber(Context context) {
		// context is not used here; the value comes straight from Build.
		return Build.SERIAL;
	}

	/** 系统版本，如 "6.0"。 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
