/*
 * Stand-in for the community API (POST /homeAPI/apiHandle on api.example, home.example,
 * home.portal.example and home.vendor.example): the actions the app calls, answered from the
 * stand-in server's state with the {"err":0,"data":...} envelope the app reads.
 */
package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeActions {

	static final int PAGE_SIZE = 5;

	private HomeActions() {
	}

	static void register() {
		StubServer.action("getInfoData", p -> ok(page(articleItems(num(p, "type")), num(p, "pn"))));
		StubServer.action("getMoreInfoComments", p -> ok(page(commentItems(num(p, "info_id")), num(p, "pn"))));
		StubServer.action("zanInfo", HomeActions::zan);
		StubServer.action("isZanedForInfo", p -> ok(put(new JSONObject(), "is_zaned",
				indexOf(likers(article(num(p, "info_id"))), num(p, "uid")) >= 0 ? 1 : 0)));
		StubServer.action("postInfoComment", HomeActions::postComment);
		StubServer.action("getSettings", p -> profile(num(p, "uid")));
		StubServer.action("getOtherUserComments", p -> ok(page(userComments(num(p, "owner_uid")), num(p, "pn"))));
		StubServer.action("getMyComments", p -> ok(page(userComments(num(p, "uid")), num(p, "pn"))));
		// The feedback form posts its content and contact with no action (and the guide page's enterId).
		StubServer.action("/homeAPI/apiHandle", p -> p.containsKey("enterId")
				? store("feedbacks", p, "content", "contact", "enterId") : store("feedbacks", p, "content", "contact"));
	}

	// ---- answers

	static JSONObject ok(Object data) {
		return put(put(new JSONObject(), "err", 0), "data", data);
	}

	static JSONObject err(int code, String msg) {
		return put(put(new JSONObject(), "err", code), "msg", msg);
	}

	static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static int num(Map<String, String> p, String key) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Page pn (1-based; 0 is taken as 1) of the items. */
	static JSONArray page(List<JSONObject> items, int pn) {
		JSONArray out = new JSONArray();
		int from = (Math.max(pn, 1) - 1) * PAGE_SIZE;
		for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
			out.put(items.get(i));
		}
		return out;
	}

	// ---- state

	static JSONArray list(String key) {
		return StubServer.state().optJSONArray(key);
	}

	static JSONObject find(String list, String key, int value) {
		JSONArray a = list(list);
		for (int i = 0; i < a.length(); i++) {
			if (a.optJSONObject(i).optInt(key) == value) {
				return a.optJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject user(int uid) {
		return find("users", "uid", uid);
	}

	static JSONObject article(int id) {
		return find("articles", "id", id);
	}

	static JSONArray likers(JSONObject article) {
		if (article == null) {
			return new JSONArray();
		}
		if (article.optJSONArray("likers") == null) {
			put(article, "likers", new JSONArray());
		}
		return article.optJSONArray("likers");
	}

	static int indexOf(JSONArray a, int value) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optInt(i) == value) {
				return i;
			}
		}
		return -1;
	}

	static List<JSONObject> comments(int infoId, int parent) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = list("comments");
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject c = a.optJSONObject(i);
			if (c.optInt("info_id") == infoId && c.optInt("commented_pid") == parent) {
				out.add(c);
			}
		}
		return out;
	}

	/** Articles of a type, newest first; type 4 is the "new" feed of every type. */
	static List<JSONObject> articleItems(int type) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = list("articles");
		for (int i = 0; i < a.length(); i++) {
			JSONObject art = a.optJSONObject(i);
			if (type == 4 || art.optInt("type") == type) {
				out.add(articleItem(art));
			}
		}
		out.sort((x, y) -> y.optString("tm").compareTo(x.optString("tm")));
		return out;
	}

	static JSONObject articleItem(JSONObject art) {
		JSONObject o = new JSONObject();
		for (String key : new String[] { "id", "type", "author", "title", "tm", "views", "thumb_url" }) {
			put(o, key, art.opt(key));
		}
		put(o, "comment_num", countComments(art.optInt("id")));
		put(o, "zan_num", likers(art).length());
		return o;
	}

	static int countComments(int infoId) {
		int n = 0;
		JSONArray a = list("comments");
		for (int i = 0; i < a.length(); i++) {
			n += a.optJSONObject(i).optInt("info_id") == infoId ? 1 : 0;
		}
		return n;
	}

	/** Top-level comments of an article, newest first, each with its replies. */
	static List<JSONObject> commentItems(int infoId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : comments(infoId, 0)) {
			out.add(commentItem(c, true));
		}
		return out;
	}

	static JSONObject commentItem(JSONObject c, boolean withReplies) {
		JSONObject u = user(c.optInt("uid"));
		JSONObject art = article(c.optInt("info_id"));
		JSONObject parent = find("comments", "pid", c.optInt("commented_pid"));
		JSONObject parentUser = parent == null ? null : user(parent.optInt("uid"));
		JSONObject o = new JSONObject();
		put(o, "pid", c.optInt("pid"));
		put(o, "uid", c.optInt("uid"));
		put(o, "avatarUrl", u.optString("avatar"));
		put(o, "username", u.optString("nickname"));
		put(o, "gender", u.optInt("gender"));
		put(o, "level", u.optInt("level"));
		put(o, "isAuthor", art != null && u.optString("nickname").equals(art.optString("author")) ? 1 : 0);
		put(o, "content", c.optString("content"));
		put(o, "date", c.optString("date"));
		put(o, "commented_uid", parentUser == null ? 0 : parentUser.optInt("uid"));
		put(o, "commented_name", parentUser == null ? "" : parentUser.optString("nickname"));
		JSONArray replies = new JSONArray();
		if (withReplies) {
			List<JSONObject> rs = comments(c.optInt("info_id"), c.optInt("pid"));
			for (int i = rs.size() - 1; i >= 0; i--) {
				replies.put(commentItem(rs.get(i), false));
			}
		}
		put(o, "comments_list", replies);
		return o;
	}

	/** Comments written by a user, newest first, in the "my comments" item shape. */
	static List<JSONObject> userComments(int uid) {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = list("comments");
		for (int i = a.length() - 1; i >= 0; i--) {
			addUserComment(out, a.optJSONObject(i), uid);
		}
		out.sort((x, y) -> y.optString("comment_tm").compareTo(x.optString("comment_tm")));
		return out;
	}

	private static void addUserComment(List<JSONObject> out, JSONObject c, int uid) {
		if (c.optInt("uid") != uid) {
			return;
		}
		JSONObject item = commentItem(c, false);
		JSONObject art = article(c.optInt("info_id"));
		JSONObject o = new JSONObject();
		put(o, "id", c.optInt("pid"));
		put(o, "commenter_uid", uid);
		put(o, "commenter_name", item.optString("username"));
		put(o, "commenter_avatar_url", item.optString("avatarUrl"));
		put(o, "commented_uid", item.optInt("commented_uid"));
		put(o, "commented_name", item.optString("commented_name"));
		put(o, "comment_tm", c.optString("date"));
		put(o, "content", c.optString("content"));
		put(o, "refer_info_id", c.optInt("info_id"));
		put(o, "refer_info_title", art == null ? "" : art.optString("title"));
		out.add(o);
	}

	// ---- changes

	static JSONObject zan(Map<String, String> p) {
		JSONObject art = article(num(p, "info_id"));
		int uid = num(p, "uid");
		if (art == null || user(uid) == null) {
			return err(2, "no such article or user");
		}
		JSONArray likers = likers(art);
		int at = indexOf(likers, uid);
		if (num(p, "type") == 1 && at < 0) {
			likers.put(uid);
		} else if (num(p, "type") == 2 && at >= 0) {
			likers.remove(at);
		}
		return ok(put(new JSONObject(), "zan_num", likers.length()));
	}

	static JSONObject postComment(Map<String, String> p) {
		int uid = num(p, "uid");
		int infoId = num(p, "info_id");
		int parent = num(p, "commented_pid");
		String content = p.get("content");
		if (user(uid) == null || article(infoId) == null) {
			return err(2, "no such article or user");
		}
		if (content == null || content.trim().isEmpty()) {
			return err(3, "empty comment");
		}
		if (parent != 0 && find("comments", "pid", parent) == null) {
			return err(4, "no such comment");
		}
		int pid = 0;
		JSONArray a = list("comments");
		for (int i = 0; i < a.length(); i++) {
			pid = Math.max(pid, a.optJSONObject(i).optInt("pid"));
		}
		JSONObject c = new JSONObject();
		put(c, "pid", pid + 1);
		put(c, "info_id", infoId);
		put(c, "uid", uid);
		put(c, "content", content);
		put(c, "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		put(c, "commented_pid", parent);
		a.put(c);
		return ok(commentItem(c, true));
	}

	static JSONObject profile(int uid) {
		JSONObject u = user(uid);
		if (u == null) {
			return err(2, "no such user");
		}
		JSONObject o = new JSONObject();
		put(o, "uid", uid);
		put(o, "avatar", u.optString("avatar"));
		put(o, "username", u.optString("nickname"));
		for (String key : new String[] { "gender", "level", "sign", "credits", "gold" }) {
			put(o, key, u.opt(key));
		}
		put(o, "comments_num", userComments(uid).size());
		put(o, "circles_num", u.optInt("circles"));
		return ok(o);
	}

	/** Keeps a posted form in the named list when its fields are all there. */
	static JSONObject store(String list, Map<String, String> p, String... fields) {
		JSONObject o = new JSONObject();
		for (String f : fields) {
			String v = p.get(f);
			if (v == null || v.trim().isEmpty()) {
				return err(3, f + " is empty");
			}
			put(o, f, v);
		}
		if (list(list) == null) {
			put(StubServer.state(), list, new JSONArray());
		}
		list(list).put(o);
		return put(new JSONObject(), "err", 0);
	}
}
