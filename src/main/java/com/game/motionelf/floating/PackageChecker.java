package com.game.motionelf.floating;

import android.content.Context;

/**
 * 判断包名是不是支持的游戏：测试模式下查 GameCache（本应用也算），否则查已保存的游戏列表。
 */
public class PackageChecker {

	Context context;

	/** 最近一次查到的游戏，reset 后为 null。 */
	String lastGame = null;

	public PackageChecker(Context context) {
		this.context = context;
	}

	public boolean check(String pkg) {
		boolean game = FloatingSettings.testMode
				? GameCache.games.contains(pkg) || pkg.equals(context.getPackageName())
				: AppHelper.isGame(pkg);
		if (game) {
			lastGame = pkg;
		}
		return game;
	}

	public void reset() {
		lastGame = null;
	}
}
