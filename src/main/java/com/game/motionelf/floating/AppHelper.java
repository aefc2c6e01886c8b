/*
 * Keeps the supported-game package list in a static field, mirrored in private shared preferences
 * as a JSON array. readGames parses the stored copy, and init and sync replace the static list
 * with it. saveGames writes both copies at once. isGame reads only the in-memory list, and
 * checkPackage rereads storage only when the package is not in it.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗的游戏列表：从本地读出、保存服务器给的列表、查询包名是不是游戏。
 */
public class AppHelper {

	private static final String SHARED_PATH = "APP_MANAGE_SHARE";
	private static final String GAMES_V2 = "GAMES_V2";

	/** 已保存的游戏包名列表。 */
	public static List<String> games = new ArrayList<String>();

	public static void init(Context context) {
		sync(context);
	}

	/** 重新读出已保存的列表。 */
	public static void sync(Context context) {
		games = readGames(context);
	}

	public static boolean isGame(String pkg) {
		return games.contains(pkg);
	}

	/** 从本地读出已保存的列表。 */
	public static List<String> readGames(Context context) {
		SharedPreferences settings = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
		List<String> list = new ArrayList<String>();
		try {
			// A missing key parses as an empty array, so a fresh install starts with no games; on
			// a JSONException, the entries read before the error are kept and returned.
			JSONArray array = new JSONArray(settings.getString(GAMES_V2, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 包名不在列表里时重读一次，别处刚保存的列表也算数。 */
	public static void checkPackage(String pkg, Context context) {
		// A package already in the list never touches storage. After a reread, the caller must
		// call isGame again to see the new result.
		if (!isGame(pkg)) {
			sync(context);
		}
	}

	/** 保存服务器给的列表，并立即用它检查。 */
	public static void saveGames(Context context, List<String> list) {
		context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE).edit()
				.putString(GAMES_V2, new JSONArray(list).toString()).commit();
		// commit writes synchronously before the field is switched, so a later reread gets the
		// same list; the caller's list object itself becomes the static list.
		games = list;
	}
}
