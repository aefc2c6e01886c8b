/*
 * Reads the int KEYMAPPING_MODE from the private preferences file APP_MANAGE_SHARE. Nothing here
 * writes that value.
 */
package com.tormeren.common.util;

import android.content.Context;

/**
 * 保存的设置：按键映射服务的映射方式。
 */
public class SettingsStore {

	/** 保存的映射方式，没有保存时为 -1。 */
	public static int readSavedMode(Context context) {
		return context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).getInt("KEYMAPPING_MODE", -1);
	}
}
