/*
 * Stand-in for the article detail's part of the community server (POST /homeAPI/apiHandle,
 * action=getInfoDetail): the article with its body, digest and whether the asking user liked it,
 * its likers (latest first) and the first page of its comments, computed from the stand-in's state.
 * Each call counts one view.
 */
package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailActions {

	private DetailActions() {
	}

	static void register() {
		StubServer.action("getInfoDetail", DetailActions::detail);
	}

	/** data: {"info":{getInfoData item, content, digest, is_zaned}, "zaners":[{uid, avatarUrl}], "comments":[...]} */
	static JSONObject detail(Map<String, String> p) {
		int id = HomeActions.num(p, "info_id");
		JSONObject art = HomeActions.article(id);
		if (art == null) {
			return HomeActions.err(2, "no such article");
		}
		HomeActions.put(art, "views", art.optInt("views") + 1);
		JSONArray likers = HomeActions.likers(art);
		JSONObject info = HomeActions.articleItem(art);
		HomeActions.put(info, "content", art.optString("content"));
		HomeActions.put(info, "digest", art.optString("digest"));
		HomeActions.put(info, "is_zaned", HomeActions.indexOf(likers, HomeActions.num(p, "uid")) >= 0 ? 1 : 0);
		JSONArray zaners = new JSONArray();
		for (int i = likers.length() - 1; i >= 0; i--) {
			JSONObject u = HomeActions.user(likers.optInt(i));
			zaners.put(HomeActions.put(HomeActions.put(new JSONObject(), "uid", likers.optInt(i)), "avatarUrl", u.optString("avatar")));
		}
		JSONObject data = HomeActions.put(new JSONObject(), "info", info);
		HomeActions.put(data, "zaners", zaners);
		return HomeActions.ok(HomeActions.put(data, "comments", HomeActions.page(HomeActions.commentItems(id), HomeActions.num(p, "pn"))));
	}
}
