/*
 * Stand-in for the video API's hot page and category page (GET apiv3_2.php?action=...&data={json}, on
 * api.videohub.example over https and www.videos.example): get_video_relist and get_web_video, computed
 * from the video_classes in the stand-in's state, in the {"err":0,"action":...,"result":...} envelope.
 */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoActions {

	private VideoActions() {
	}

	static void register() {
		// result: {"game_video":[group], "renqi_re":group}; group: {id, title, videos:[{id, type, title, owner, thumb, video_url, views}]}
		StubServer.action("get_video_relist", p -> HomeActions.put(GameActions.envelope("get_video_relist"), "result", hot()));
		// result: {id, title, desc, thumb, videos:[...]} for data={"channel":2,"id":N}
		StubServer.action("get_web_video", VideoActions::videoClass);
	}

	/** The most watched category is the featured group; every other one is a game group. Each shows its four most watched videos. */
	static JSONObject hot() {
		JSONArray classes = HomeActions.list("video_classes");
		JSONObject top = null;
		for (int i = 0; i < classes.length(); i++) {
			if (top == null || views(classes.optJSONObject(i)) > views(top)) {
				top = classes.optJSONObject(i);
			}
		}
		JSONArray groups = new JSONArray();
		for (int i = 0; i < classes.length(); i++) {
			if (classes.optJSONObject(i) != top) {
				groups.put(group(classes.optJSONObject(i)));
			}
		}
		return HomeActions.put(HomeActions.put(new JSONObject(), "game_video", groups), "renqi_re", group(top));
	}

	static JSONObject group(JSONObject c) {
		List<JSONObject> videos = videos(c);
		videos.sort((x, y) -> y.optInt("views") - x.optInt("views"));
		JSONObject o = HomeActions.put(HomeActions.put(new JSONObject(), "id", c.optInt("id")), "title", c.optString("title"));
		return HomeActions.put(o, "videos", new JSONArray(videos.subList(0, Math.min(4, videos.size()))));
	}

	static List<JSONObject> videos(JSONObject c) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = c.optJSONArray("videos");
		for (int i = 0; a != null && i < a.length(); i++) {
			out.add(a.optJSONObject(i));
		}
		return out;
	}

	static int views(JSONObject c) {
		int n = 0;
		for (JSONObject v : videos(c)) {
			n += v.optInt("views");
		}
		return n;
	}

	static JSONObject videoClass(Map<String, String> p) {
		JSONObject data = new JSONObject();
		try {
			data = new JSONObject(p.get("data"));
		} catch (Exception e) {
			// no or broken data: no category
		}
		JSONObject c = HomeActions.find("video_classes", "id", data.optInt("id"));
		if (c == null) {
			return HomeActions.err(2, "no such category");
		}
		JSONObject o = HomeActions.put(HomeActions.put(new JSONObject(), "id", c.optInt("id")), "title", c.optString("title"));
		o = HomeActions.put(HomeActions.put(o, "desc", c.optString("desc")), "thumb", c.optString("thumb"));
		return HomeActions.put(GameActions.envelope("get_web_video"), "result", HomeActions.put(o, "videos", c.optJSONArray("videos")));
	}
}
