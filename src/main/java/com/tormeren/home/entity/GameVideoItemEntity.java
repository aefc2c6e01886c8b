/*
 * Holds a group set once in the constructor. The video list is kept as given, so the list
 * VideoCoverEntityHandler builds, never null there, is what VideoCoverGameVideoListAdapter walks
 * slot by slot.
 */
package com.tormeren.home.entity;

import java.util.List;

/**
 * 热门页的一组视频：所属分类（id、标题）与它的几个视频。
 */
public class GameVideoItemEntity {
	private int id;
	private String title;
	private List<VideoCoverItemEntity> videoCover;

	public GameVideoItemEntity(int id, String title, List<VideoCoverItemEntity> videoCover) {
		this.id = id;
		this.title = title;
		this.videoCover = videoCover;
	}

	/** 分类 id，打开分类页时用。 */
	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public List<VideoCoverItemEntity> getVideoCover() {
		return videoCover;
	}
}
