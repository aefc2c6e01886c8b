/*
 * Holds a static in-memory package list that PackageChecker reads in test mode in place of the
 * stored games.
 */
package com.game.motionelf.floating;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试模式下检查用的游戏列表（内存中）。
 */
class GameCache {

	static List<String> games = new ArrayList<String>();
}
