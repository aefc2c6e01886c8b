/*
 * Stand-in for the overlay service's server calls: each game's key layout
 * (GET apiv3_2.php?action=get_game_cfg&data={"pkgname":...}, from the state's game_cfgs), and the
 * two stat reports, which it keeps in the state's "stats" list: post_stat (POST form: driver, root,
 * tag, content, pkgname) and start_game (GET, data = the launch flags as JSON).
 */
package stub;

import java.util.Map;

import org.json.JSONObject;

final class FloatingActions {

	private FloatingActions() {
	}

	static void register() {
		StubServer.action("get_game_cfg", p -> ManagerActions.forPackage("get_game_cfg", "game_cfgs", p));
		StubServer.action("post_stat", p -> keep("post_stat", p));
		StubServer.action("start_game", p -> keep("start_game", p));
	}

	/** Keeps the request's parameters as one entry of "stats". */
	static JSONObject keep(String action, Map<String, String> p) {
		HomeActions.list("stats").put(new JSONObject(p));
		return GameActions.envelope(action);
	}
}
