/*
 * Static helpers shared across the app: screen values with defaults, version and file-size
 * formatting, driver name lookup, opening web pages and the driver screen, and boolean feature
 * flags. All flags live in the one private preferences file APP_MANAGE_SHARE. Each setter writes
 * its flag with a synchronous commit, and each getter supplies its own default when the key is
 * absent.
 */
package com.tormeren.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormeren.login.manager.LoginManager;
import com.tormeren.login.util.PasswordCipher;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.mobile.activity.mobile_activity_driver;

import java.net.URLEncoder;

public class AppHelper {

	/**
	 * Public and mutable; the initial numbers describe a 1280x720 landscape screen at 160 dpi with
	 * scale 1.
	 */
	public static int screenWidth = 1280;// 屏幕宽
	public static int screenHeight = 720;// 屏幕高
	public static int screenMinSide = 720; // 屏幕短边
	public static float densityDpi = 160.0f; // 屏幕密度
	public static float densityScale = 1.0f;// 屏幕倍率
	public static float fontScale = 1.0f; // 字体倍率
	private static int cachedFlag = -1;

	/** 格式化版本工具 */
	public static String formatVersionCode(int versionCode) {
		int a, b, c, d;
		a = versionCode / 256;
		b = versionCode % 256;
		d = b % 16;
		c = b / 16;
		b = a % 16;
		a = a / 16;
		return "V" + Integer.toHexString(a) + "." + Integer.toHexString(b)
				+ "." + Integer.toHexString(c) + "." + Integer.toHexString(d);
	}

	/** 格式化文件大小 */
	public static String formatFileSize(long size) {
		long len = -1;
		len = 1099511627776L;
		// Picks the largest unit the size reaches and prints two decimals: 1536 gives "1.50K" and
		// 3221225472 gives "3.00G". Anything below 1024, zero included, still falls through to K,
		// e.g. 512 gives "0.50K".
		if (size / len > 0) {
			return String.format("%.02fT", size * 1f / len);
		}
		len = 1073741824;
		if (size / len > 0) {
			return String.format("%.02fG", size * 1f / len);
		}
		len = 1048576l;
		if (size / len > 0) {
			return String.format("%.02fM", size * 1f / len);
		}
		len = 1024l;
		return String.format("%.02fK", size * 1f / len);
	}

	/** 获取驱动名 */
	public static String getDriveName(Context mContext, int driver) {
		String res = null;
		// Values 0, 1 and 2 pick the three driver strings; any other value gets the same text as
		// 1.
		switch (driver) {
		case 0:
			res = mContext.getResources().getString(R.string.new_drive_origin);
			break;
		case 1:
			res = mContext.getResources().getString(R.string.new_drive_keytoke);
			break;
		case 2:
			res = mContext.getResources().getString(R.string.new_drive_motion);
			break;
		default:
			res = mContext.getResources().getString(R.string.new_drive_keytoke);
			break;
		}
		return res;
	}

	/** 进入消息中心 */
	public static void openMessageCenter(Context context) {

		// Wraps the message page URL in an auto-login link. The encoded current user name and the
		// PasswordCipher output of the stored password go in as query parameters. The
		// single-argument URLEncoder.encode uses the platform default charset.
		String forumUrl = "http://bbs.vendor.example/auto_login.php?url="
				+ URLEncoder
						.encode("http://bbs.vendor.example/home.php?mod=space&do=pm&mobile=2")
				+ "&" + "username="
				+ URLEncoder.encode(LoginManager.getInstance().getUserName()) + "&"
				+ "password="
				+ PasswordCipher.encrypt(LoginManager.getInstance().getPassword());
		Intent intent = new Intent(context, ActivityWebView.class);
		// ActivityWebView reads the page to load from the "path" extra.
		intent.putExtra("path", forumUrl);
		context.startActivity(intent);
	}

	/** 设置OTG开关 */
	public static void setOtgEnabled(Context context, boolean on) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FUNCTION_OTG", on);
		// commit writes synchronously and returns only after the preferences file is saved.
		editor.commit();
	}

	/** 是否开启OTG */
	public static boolean isOtgEnabled(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		return sp.getBoolean("FUNCTION_OTG", false);
	}

	/** 判断字符是Null或""empty */
	public static boolean isEmpty(String str) {
		// Only null and the zero-length string count as empty; a string of spaces does not.
		return str == null || str.equals("");
	}

	/** 打开论坛帖子 */
	public static void openForumThread(Context context) {
		// A null context is ignored here, while the other launchers in this class call it
		// directly.
		if (context != null) {
			Intent intent = new Intent(context, ActivityWebView.class);
			intent.putExtra("path",
					"http://bbs.vendor.example/forum.php?mod=viewthread&tid=8369");
			context.startActivity(intent);
		}
	}

	/** 设置旋转屏幕功能 */
	public static void setRotaEnabled(Context context, boolean on) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FUNCTION_ROTA", on);
		editor.commit();
	}

	/** 跳到门户页面 */
	public static void openPortal(Context context) {
		Intent intent = new Intent(context, ActivityWebView.class);
		intent.putExtra("path", "http://www.vendor.example/portal/");
		context.startActivity(intent);
	}

	/** 设置 Nox开关 */
	public static void setNoxEnabled(Context context, boolean on) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FUNCTION_NOX", on);
		editor.commit();
	}

	/** 设置小米运行环境 */
	public static void setXiaomiSyEnabled(Context context, boolean on) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FUNCTION_XIAOMISY", on);
		editor.commit();
	}

	/** 是否为第一次检查驱动 */
	public static boolean isDriverFirstCheck(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		// Defaults to true, so it reports a first check until clearDriverFirstCheck has run once.
		return sp.getBoolean("DRIVER_FRIST_CHECK", true);
	}

	/** 清除第一次检查驱动标志 */
	public static void clearDriverFirstCheck(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("DRIVER_FRIST_CHECK", false);
		editor.commit();
	}

	/** 打开驱动设置（驱动页），驱动没在运行时由它激活 */
	public static void openDriverSettings(Context context) {
		Intent intent = new Intent(context, mobile_activity_driver.class);
		// The "action" extra asks mobile_activity_driver to activate the driver.
		intent.putExtra("action", "active_driver");
		context.startActivity(intent);
	}

	/** 设置悬浮窗首次游戏标志 */
	public static void setFloatingFirstGame(Context context, boolean firstGame) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("FLOATING_FIRST_GAME", firstGame);
		editor.commit();
	}

	/** 是否为Nox环境 */
	public static boolean isNoxEnabled(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		return sp.getBoolean("FUNCTION_NOX", false);
	}

	/** 是否为小米运行环境 */
	public static boolean isXiaomiSyEnabled(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		// Unlike the Nox flag, this one defaults to true when it has never been set.
		return sp.getBoolean("FUNCTION_XIAOMISY", true);
	}

	/** 是否为悬浮窗首次游戏 */
	public static boolean isFloatingFirstGame(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_MANAGE_SHARE",
				Context.MODE_PRIVATE);
		return sp.getBoolean("FLOATING_FIRST_GAME", true);
	}
}
