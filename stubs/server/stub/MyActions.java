/*
 * Stand-in for the community API's sign-in and contribution (POST /homeAPI/apiHandle): the login
 * action checks a user's name and password from the stand-in's users; a contribution is kept in the
 * state's "contributions" list.
 */
package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyActions {

	private MyActions() {
	}

	static void register() {
		StubServer.action("login", MyActions::login);
		StubServer.action("postContribution", p -> HomeActions.store("contributions", p, "content", "contact"));
	}

	/** The user whose username and password match gives {uid, username}; anything else is refused. */
	static JSONObject login(Map<String, String> p) {
		JSONArray users = HomeActions.list("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.optJSONObject(i);
			if (u.optString("username").equals(p.get("username")) && u.optString("password").equals(p.get("password"))) {
				return HomeActions.ok(HomeActions.put(HomeActions.put(new JSONObject(), "uid", u.optInt("uid")), "username", u.optString("username")));
			}
		}
		return HomeActions.err(5, "wrong username or password");
	}
}
