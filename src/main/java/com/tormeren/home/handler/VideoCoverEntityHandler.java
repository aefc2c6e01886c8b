/*
 * Parses the hot page into its game groups and the renqi_re group, each built by group() from its
 * id, title and complete videos. Any exception, including a missing result or renqi_re object,
 * makes the whole call return null, so callers get either every part or nothing.
 */
package com.tormeren.home.handler;

import com.tormeren.home.entity.GameVideoItemEntity;
import com.tormeren.home.entity.VideoCoverEntity;
import com.tormeren.home.entity.VideoCoverItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 get_video_relist 的回包：{"err":0,"result":{"game_video":[组],"renqi_re":组}}，
 * 组为 {id, title, videos:[{id, type, title, owner, thumb, video_url}]}（id 为分类 id）。
 * 缺字段或为 null 的视频被跳过；出错或缺 renqi_re 的回包得到 null。
 */
public class VideoCoverEntityHandler {

	/**
	 * Keys a video must carry, all with non-null values, to be kept. VideoClassEntityHandler
	 * checks against the same array.
	 */
	static final String[] VIDEO_KEYS = { "id", "type", "title", "owner", "thumb", "video_url" };

	public VideoCoverEntity getEntity(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.optInt("err", -1) != 0) {
				return null;
			}
			JSONObject result = jo.getJSONObject("result");
			List<GameVideoItemEntity> groups = new ArrayList<GameVideoItemEntity>();
			JSONArray groupArray = result.optJSONArray("game_video");
			for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
				groups.add(group(groupArray.getJSONObject(i)));
			}
			return new VideoCoverEntity(groups, group(result.getJSONObject("renqi_re")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static GameVideoItemEntity group(JSONObject o) throws JSONException {
		List<VideoCoverItemEntity> videos = new ArrayList<VideoCoverItemEntity>();
		JSONArray a = o.optJSONArray("videos");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject v = a.getJSONObject(i);
			if (InfoNewPageEntityHandler.has(v, VIDEO_KEYS)) {
				videos.add(new VideoCoverItemEntity(v.getInt("id"), v.getInt("type"), v.getString("title"),
						v.getString("owner"), v.getString("thumb"), v.getString("video_url")));
			}
		}
		// optInt and optString give 0 and an empty string for a missing group id or title, so a
		// group is never dropped because of them.
		return new GameVideoItemEntity(o.optInt("id"), o.optString("title"), videos);
	}
}
