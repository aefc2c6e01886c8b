/*
 * Adds no fields or behavior to VideoCoverItemEntity and only gives category-page videos their own
 * type.
 */
package com.tormeren.home.entity;

/**
 * 分类页里的一个视频，与封面上的视频同样的字段：类型 2 用本地播放器播放 videoUrl，其他类型在网页里打开。
 */
public class VideoClassVideoEntity extends VideoCoverItemEntity {

	public VideoClassVideoEntity(int id, int type, String title, String owner, String thumb, String videoUrl) {
		super(id, type, title, owner, thumb, videoUrl);
	}
}
