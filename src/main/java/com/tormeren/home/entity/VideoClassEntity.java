/*
 * Holds a category page built by VideoClassEntityHandler. Thumb, title and desc come from
 * optString, so a missing one is an empty string rather than null, and the video list is never
 * null.
 */
package com.tormeren.home.entity;

import java.util.List;

/**
 * 一个视频分类：横幅图、标题、简介和它的视频。
 */
public class VideoClassEntity {
	private String thumb;
	private String title;
	private String desc;
	private List<VideoClassVideoEntity> videos;

	public VideoClassEntity(String thumb, String title, String desc, List<VideoClassVideoEntity> videos) {
		this.thumb = thumb;
		this.title = title;
		this.desc = desc;
		this.videos = videos;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public List<VideoClassVideoEntity> getVideos() {
		return videos;
	}
}
