/*
 * Decides anew on every call with nothing cached: in test mode, a package in GameCache or this
 * app's own package counts as a game; otherwise AppHelper's in-memory list decides.
 */
package com.game.motionelf.floating;

import android.content.Context;

/**
 * 判断包名是不是支持的游戏：测试模式下查 GameCache（本应用也算），否则查已保存的游戏列表。
 */
public class PackageChecker {

	Context context;

	public PackageChecker(Context context) {
		this.context = context;
	}

	public boolean check(String pkg) {
		return FloatingSettings.testMode
				? GameCache.games.contains(pkg) || pkg.equals(context.getPackageName())
				: AppHelper.isGame(pkg);
	}

	/** 每次检查都重新判断，没有要清掉的结果。 */
	public void reset() {
	}
}
