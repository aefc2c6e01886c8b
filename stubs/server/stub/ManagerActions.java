/*
 * Stand-in for the app API's start image, game promotion and game skill actions
 * (GET apiv3_2.php?action=...&data={"pkgname":...}): answered from the stand-in server's state
 * (start_image, promotions, skills) with the {"err":0,"action":...,"result":...} envelope.
 */
package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ManagerActions {

	private ManagerActions() {
	}

	static void register() {
		// The data file may leave the start image out: the result is then empty.
		StubServer.action("get_new_start_image", p -> HomeActions.put(GameActions.envelope("get_new_start_image"), "result",
				StubServer.state().optJSONObject("start_image") != null ? StubServer.state().optJSONObject("start_image") : new JSONObject()));
		StubServer.action("get_game_promotion", p -> forPackage("get_game_promotion", "promotions", p));
		StubServer.action("get_game_skill", p -> forPackage("get_game_skill", "skills", p));
	}

	/** The entry of the list whose pkgname the request's data names; err 1 when there is none. */
	static JSONObject forPackage(String action, String list, Map<String, String> p) {
		String pkg;
		try {
			pkg = new JSONObject(p.getOrDefault("data", "{}")).optString("pkgname");
		} catch (JSONException e) {
			return HomeActions.put(HomeActions.put(GameActions.envelope(action), "err", 2), "msg", "bad data");
		}
		JSONArray entries = HomeActions.list(list);
		for (int i = 0; i < entries.length(); i++) {
			if (entries.optJSONObject(i).optString("pkgname").equals(pkg)) {
				return HomeActions.put(GameActions.envelope(action), "result", entries.optJSONObject(i));
			}
		}
		return HomeActions.put(HomeActions.put(GameActions.envelope(action), "err", 1), "msg", "nothing for " + pkg);
	}
}
