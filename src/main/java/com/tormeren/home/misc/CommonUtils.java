package com.tormeren.home.misc;

import android.content.Context;

/**
 * 列表行用到的小工具。
 */
public class CommonUtils {

	/** 当前登录用户的 uid（与 Utils.getCurrUid 相同），未登录时为 0。 */
	public static int getUid(Context context) {
		return Utils.getInstance().getCurrUid();
	}
}
