/*
 * Holds the hot page from VideoCoverEntityHandler, which returns null instead of building this
 * when renqi_re is missing, so a built one always has both parts.
 */
package com.tormeren.home.entity;

import java.util.List;

/**
 * 热门页：各游戏的视频组，和人气最高的一组。
 */
public class VideoCoverEntity {
	private List<GameVideoItemEntity> gameVideo;
	private GameVideoItemEntity renqiRe;

	public VideoCoverEntity(List<GameVideoItemEntity> gameVideo, GameVideoItemEntity renqiRe) {
		this.gameVideo = gameVideo;
		this.renqiRe = renqiRe;
	}

	public List<GameVideoItemEntity> getGameVideo() {
		return gameVideo;
	}

	public GameVideoItemEntity getRenqiRe() {
		return renqiRe;
	}
}
