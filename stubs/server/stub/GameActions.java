/*
 * Stand-in for the game, update and video API (GET apiv*.php?action=...): answered from the
 * stand-in server's state with the {"err":0,"action":...,"result":...} envelope the app reads.
 */
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

final class GameActions {

	private GameActions() {
	}

	static void register() {
		StubServer.action("get_new_update", p -> HomeActions.put(envelope("get_new_update"), "date", games().optLong("date")));
		StubServer.action("get_all_pkgnames", p -> HomeActions.put(envelope("get_all_pkgnames"), "result", games().optJSONArray("packages")));
		StubServer.action("get_web_video_list", p -> HomeActions.put(envelope("get_web_video_list"), "videos", videoClasses()));
	}

	static JSONObject envelope(String action) {
		return HomeActions.put(HomeActions.put(new JSONObject(), "err", 0), "action", action);
	}

	static JSONObject games() {
		return StubServer.state().optJSONObject("games");
	}

	static JSONArray videoClasses() {
		JSONArray out = new JSONArray();
		JSONArray a = HomeActions.list("video_classes");
		for (int i = 0; i < a.length(); i++) {
			JSONObject c = a.optJSONObject(i);
			out.put(HomeActions.put(HomeActions.put(HomeActions.put(new JSONObject(), "id", c.optInt("id")),
					"title", c.optString("title")), "icon", c.optString("icon")));
		}
		return out;
	}
}
