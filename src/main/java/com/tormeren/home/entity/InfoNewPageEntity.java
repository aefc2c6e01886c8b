/*
 * Holds what InfoNewPageEntityHandler parses. Both lists come from it non-null, and they are empty
 * rather than null when the response is an error.
 */
package com.tormeren.home.entity;

import java.util.List;

/**
 * “新鲜事”首屏：轮播图与第一页文章。
 */
public class InfoNewPageEntity {
	private List<ScrollBannerEntity> bannerList;
	private List<InfoEntity> infoNewList;

	public InfoNewPageEntity(List<ScrollBannerEntity> bannerList, List<InfoEntity> infoNewList) {
		this.bannerList = bannerList;
		this.infoNewList = infoNewList;
	}

	public List<ScrollBannerEntity> getBannerList() {
		return bannerList;
	}

	public List<InfoEntity> getInfoNewList() {
		return infoNewList;
	}
}
