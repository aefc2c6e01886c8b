/*
 * Stand-in for the news tab's parts of the community server: getInfoNewData (the banner carousel
 * and the first page of the "new" feed) and the article web page /mobile/shareforinfo that list rows
 * open, both computed from the stand-in's state.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

final class NewsActions {

	private NewsActions() {
	}

	static void register() {
		// data: {"banners":[{type, content, title, img_url}], "infos":[first page of getInfoData type 4]}
		StubServer.action("getInfoNewData", p -> HomeActions.ok(HomeActions.put(
				HomeActions.put(new JSONObject(), "banners", HomeActions.list("banners")),
				"infos", HomeActions.page(HomeActions.articleItems(4), 1))));
		StubServer.action("/mobile/shareforinfo", NewsActions::articlePage);
	}

	/** The article's web page, or null (404) for an unknown id. */
	static Object articlePage(Map<String, String> p) {
		JSONObject art = HomeActions.article(HomeActions.num(p, "info_id"));
		if (art == null) {
			return null;
		}
		String title = art.optString("title");
		return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
				+ "</h2><p>" + art.optString("author") + " " + art.optString("tm") + "</p>" + art.optString("content")
				+ "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
