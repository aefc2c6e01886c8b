/*
 * Parses one category page into a VideoClassEntity, keeping only videos that have every key in
 * VideoCoverEntityHandler.VIDEO_KEYS. Unlike the info handlers, it returns null for any failure
 * instead of a partial result.
 */
package com.tormeren.home.handler;

import com.tormeren.home.entity.VideoClassEntity;
import com.tormeren.home.entity.VideoClassVideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析 get_web_video 的回包：{"err":0,"result":{id, thumb, title, desc,
 * videos:[{id, type, title, owner, thumb, video_url}]}}。缺字段或为 null 的视频被跳过；出错的回包得到 null。
 */
public class VideoClassEntityHandler {

	public VideoClassEntity getEntity(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.optInt("err", -1) != 0) {
				return null;
			}
			// getJSONObject throws when result is missing, and the catch turns that into null.
			JSONObject result = jo.getJSONObject("result");
			List<VideoClassVideoEntity> videos = new ArrayList<VideoClassVideoEntity>();
			JSONArray a = result.optJSONArray("videos");
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject v = a.getJSONObject(i);
				if (InfoNewPageEntityHandler.has(v, VideoCoverEntityHandler.VIDEO_KEYS)) {
					videos.add(new VideoClassVideoEntity(v.getInt("id"), v.getInt("type"), v.getString("title"),
							v.getString("owner"), v.getString("thumb"), v.getString("video_url")));
				}
			}
			// optString gives an empty string for a missing header field, so only the videos are
			// checked key by key.
			return new VideoClassEntity(result.optString("thumb"), result.optString("title"),
					result.optString("desc"), videos);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
