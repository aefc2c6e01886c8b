/*
 * Copies a game's saved layout from SharedPreferences into the private file
 * KeyMapping.CONFIG_FILE, only for packages that AppHelper.readGames lists; reset deletes that
 * file.
 */
package com.android.motionelf;

import android.content.Context;
import android.util.Log;

import com.game.motionelf.floating.AppHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按游戏载入按键映射：悬浮窗同步的游戏列表里的包，把它在按键面板保存的布局写给驱动。
 */
class ScreenHelper {

	/** 按键面板（PanelController）保存的布局，键为包名。 */
	static final String SHARED_PATH = "SELFDEFINE_CFG";

	final Context context;

	ScreenHelper(Context context) {
		this.context = context;
	}

	/** 包在游戏列表里时写出它的布局并返回 true；updateX9 时记下这个游戏的 X9 模式要更新。 */
	boolean applyPackage(String pkg, boolean updateX9) {
		if (!AppHelper.readGames(context).contains(pkg)) {
			return false;
		}
		// MODE_PRIVATE overwrites the file, so only the latest game's layout remains. A failed
		// write is only logged, and the method still returns true.
		try (FileOutputStream out = context.openFileOutput(KeyMapping.CONFIG_FILE, Context.MODE_PRIVATE)) {
			out.write(readMapping(context, pkg).getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e("ScreenHelper", e.toString());
		}
		if (updateX9) {
			LinkState.tipPending = true;
		}
		return true;
	}

	/** 去掉写给驱动的布局。 */
	void reset() {
		context.deleteFile(KeyMapping.CONFIG_FILE);
	}

	/** 包保存的布局（JSON），没有保存时为 ""（驱动用它自己的默认）。 */
	static String readMapping(Context context, String pkg) {
		return context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).getString(pkg, "");
	}
}
