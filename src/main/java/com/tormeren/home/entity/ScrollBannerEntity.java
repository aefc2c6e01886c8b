/*
 * Holds one banner as parsed by InfoNewPageEntityHandler, which drops any banner missing type,
 * content, title or img_url, so every field here is set.
 */
package com.tormeren.home.entity;

/**
 * 资讯页顶部的一张轮播图：类型 1 打开文章（content 为文章 id），类型 2 打开网页（content 为地址）。
 */
public class ScrollBannerEntity {
	private int type;
	private String content;
	private String title;
	private String imgUrl;

	public ScrollBannerEntity(int type, String content, String title, String imgUrl) {
		this.type = type;
		this.content = content;
		this.title = title;
		this.imgUrl = imgUrl;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
