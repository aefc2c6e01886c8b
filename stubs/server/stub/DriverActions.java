/*
 * Stand-in for the driver screen's device report (GET apiv3_1.php?action=post_userinfo&data=
 * {"uid":...,"brand":...,"model":...}): keeps each report in the state's "devices" list; a report
 * without uid, brand or model is refused.
 */
package stub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DriverActions {

	private DriverActions() {
	}

	static void register() {
		StubServer.action("post_userinfo", DriverActions::postUserInfo);
	}

	static JSONObject postUserInfo(Map<String, String> p) {
		Map<String, String> fields = new HashMap<>();
		try {
			JSONObject data = new JSONObject(p.getOrDefault("data", "{}"));
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				fields.put(key, data.optString(key));
			}
		} catch (JSONException e) {
			// no fields: refused below
		}
		return HomeActions.store("devices", fields, "uid", "brand", "model");
	}
}
