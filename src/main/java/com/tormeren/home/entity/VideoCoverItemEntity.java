/*
 * Holds one video as VideoCoverEntityHandler or VideoClassEntityHandler reads it. Both drop
 * entries missing any key, so every string here is non-null. The type is what the click listeners
 * switch on: 2 sends videoUrl to the player, and anything else opens it in the web view.
 */
package com.tormeren.home.entity;

/**
 * 视频封面上的一个视频：类型 2 用本地播放器播放 videoUrl，其他类型在网页里打开。
 */
public class VideoCoverItemEntity {
	private int id;
	private int type;
	private String title;
	private String owner;
	private String thumb;
	private String videoUrl;

	public VideoCoverItemEntity(int id, int type, String title, String owner, String thumb, String videoUrl) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.owner = owner;
		this.thumb = thumb;
		this.videoUrl = videoUrl;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getOwner() {
		return owner;
	}

	public String getThumb() {
		return thumb;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
