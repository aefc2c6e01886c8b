package com.tormeren.login.util;

import android.util.Base64;

/**
 * 论坛自动登录地址里的密码编码：Base64（URL 安全字母表，无填充、无换行），可原样还原。
 */
public class PasswordCipher {

	/** 把密码编成可放进 URL 的 Base64 文本。 */
	public static String encrypt(String password) {
		return Base64.encodeToString(password.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
