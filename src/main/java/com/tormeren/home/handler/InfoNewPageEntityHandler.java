/*
 * Parses the first news screen into banners and articles, keeping only entries whose required keys
 * are present and non-null. The other handlers in this package share its has check. An error
 * response or bad JSON gives empty lists. An exception partway leaves the lists as far as they
 * got.
 */
package com.tormeren.home.handler;

import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.entity.InfoNewPageEntity;
import com.tormeren.home.entity.ScrollBannerEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 getInfoNewData 的回包：{"err":0,"data":{"banners":[{type,content,title,img_url}],
 * "infos":[getInfoData 的文章项]}}。缺字段或为 null 的项被跳过；出错的回包得到两个空列表。
 */
public class InfoNewPageEntityHandler {

	public InfoNewPageEntity getEntity(String json) {
		ArrayList<ScrollBannerEntity> banners = new ArrayList<ScrollBannerEntity>();
		ArrayList<InfoEntity> infos = new ArrayList<InfoEntity>();
		try {
			JSONObject jo = new JSONObject(json);
			// An err other than 0, or a missing data object, returns two empty lists.
			if (jo.optInt("err", -1) == 0 && jo.optJSONObject("data") != null) {
				JSONObject data = jo.getJSONObject("data");
				JSONArray bannerArray = data.optJSONArray("banners");
				for (int i = 0; bannerArray != null && i < bannerArray.length(); i++) {
					JSONObject b = bannerArray.getJSONObject(i);
					if (has(b, "type", "content", "title", "img_url")) {
						banners.add(new ScrollBannerEntity(b.getInt("type"), b.getString("content"),
								b.getString("title"), b.getString("img_url")));
					}
				}
				JSONArray infoArray = data.optJSONArray("infos");
				for (int i = 0; infoArray != null && i < infoArray.length(); i++) {
					JSONObject o = infoArray.getJSONObject(i);
					// Only list-page keys are required here; content and digest are left to the
					// detail parser.
					if (has(o, "id", "type", "author", "title", "tm", "comment_num", "zan_num", "views", "thumb_url")) {
						infos.add(new InfoEntity(o.getInt("id"), o.getInt("type"), o.getString("author"),
								o.getString("title"), o.getString("tm"), o.getInt("comment_num"),
								o.getInt("zan_num"), o.getInt("views"), o.getString("thumb_url")));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new InfoNewPageEntity(banners, infos);
	}

	/**
	 * Returns true only when every key exists and is not JSON null, and also returns true when no
	 * keys are given. For {"a":null}, has(o, "a") is false.
	 */
	static boolean has(JSONObject o, String... keys) {
		for (String key : keys) {
			if (!o.has(key) || o.isNull(key)) {
				return false;
			}
		}
		return true;
	}
}
