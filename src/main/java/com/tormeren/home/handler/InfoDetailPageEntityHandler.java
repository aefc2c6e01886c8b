/*
 * Turns the detail JSON into an InfoDetailPageEntity, building the article, the liker list and the
 * comment list in turn. InfoNewPageEntityHandler.has decides which entries are complete, and
 * incomplete ones are skipped without stopping the rest. An exception ends parsing early but still
 * returns what was gathered so far. The article stays null if it was not built before that point.
 */
package com.tormeren.home.handler;

import com.tormeren.home.entity.InfoCommentEntity;
import com.tormeren.home.entity.InfoDetailPageEntity;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.entity.ZanerEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 getInfoDetail 的回包：{"err":0,"data":{"info":{id,type,author,title,tm,comment_num,zan_num,
 * views,thumb_url,content,digest,is_zaned},"zaners":[{uid,avatarUrl}],"comments":[getMoreInfoComments
 * 的评论项]}}。缺字段或为 null 的项被跳过；出错的回包得到空文章（null）和两个空列表。
 */
public class InfoDetailPageEntityHandler {

	/**
	 * Keys every comment and reply needs before comment() reads it. A missing or null value drops
	 * that entry.
	 */
	static final String[] COMMENT_KEYS = { "pid", "uid", "avatarUrl", "username", "gender", "level", "isAuthor",
			"content", "date", "commented_uid", "commented_name" };

	public InfoDetailPageEntity getEntity(String json) {
		InfoEntity info = null;
		List<ZanerEntity> zaners = new ArrayList<ZanerEntity>();
		List<InfoCommentEntity> comments = new ArrayList<InfoCommentEntity>();
		try {
			JSONObject jo = new JSONObject(json);
			// optInt with a -1 fallback makes a missing or unreadable err count as failure, which
			// leaves all three results empty.
			if (jo.optInt("err", -1) == 0 && jo.optJSONObject("data") != null) {
				JSONObject data = jo.getJSONObject("data");
				JSONObject o = data.optJSONObject("info");
				// The article also needs content, digest and is_zaned beyond the list-page keys,
				// so an article without its body is not built at all.
				if (o != null && InfoNewPageEntityHandler.has(o, "id", "type", "author", "title", "tm", "comment_num",
						"zan_num", "views", "thumb_url", "content", "digest", "is_zaned")) {
					info = new InfoEntity(o.getInt("id"), o.getInt("type"), o.getString("author"), o.getString("title"),
							o.getString("tm"), o.getInt("comment_num"), o.getInt("zan_num"), o.getInt("views"),
							o.getString("thumb_url"), o.getString("content"), o.getString("digest"), o.getInt("is_zaned"));
				}
				JSONArray zanerArray = data.optJSONArray("zaners");
				for (int i = 0; zanerArray != null && i < zanerArray.length(); i++) {
					JSONObject z = zanerArray.getJSONObject(i);
					if (InfoNewPageEntityHandler.has(z, "uid", "avatarUrl")) {
						zaners.add(new ZanerEntity(z.getInt("uid"), z.getString("avatarUrl")));
					}
				}
				JSONArray commentArray = data.optJSONArray("comments");
				for (int i = 0; commentArray != null && i < commentArray.length(); i++) {
					JSONObject c = commentArray.getJSONObject(i);
					// Top-level comments also need comments_list, so a comment without a reply
					// array is dropped rather than shown without replies.
					if (InfoNewPageEntityHandler.has(c, COMMENT_KEYS) && InfoNewPageEntityHandler.has(c, "comments_list")) {
						List<InfoCommentEntity> replies = new ArrayList<InfoCommentEntity>();
						JSONArray replyArray = c.getJSONArray("comments_list");
						// Each reply gets an empty reply list of its own, so nesting stops at one
						// level.
						for (int j = 0; j < replyArray.length(); j++) {
							if (InfoNewPageEntityHandler.has(replyArray.getJSONObject(j), COMMENT_KEYS)) {
								replies.add(comment(replyArray.getJSONObject(j), new ArrayList<InfoCommentEntity>()));
							}
						}
						comments.add(comment(c, replies));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached even after an exception, so callers always get an entity and must check
		// the article for null.
		return new InfoDetailPageEntity(info, zaners, comments);
	}

	/**
	 * Reads the eleven COMMENT_KEYS into an InfoCommentEntity. getInt or getString throws on a
	 * value of the wrong type, and getEntity's catch turns that into an early end of parsing.
	 */
	static InfoCommentEntity comment(JSONObject o, List<InfoCommentEntity> replies) throws JSONException {
		return new InfoCommentEntity(o.getInt("pid"), o.getInt("uid"), o.getString("avatarUrl"), o.getString("username"),
				o.getInt("gender"), o.getInt("level"), o.getInt("isAuthor"), o.getString("content"), o.getString("date"),
				o.getInt("commented_uid"), o.getString("commented_name"), replies);
	}
}
