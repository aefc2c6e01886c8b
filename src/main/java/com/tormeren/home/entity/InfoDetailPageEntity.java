/*
 * Holds the parsed detail page as InfoDetailPageEntityHandler builds it. The two lists are always
 * non-null there, though possibly empty. The article is also null when any of its keys is missing,
 * so callers check it before use.
 */
package com.tormeren.home.entity;

import java.util.List;

/**
 * 资讯详情页：文章（含正文、摘要、当前用户是否赞过）、最近点赞的人、第一页评论。
 */
public class InfoDetailPageEntity {
	private InfoEntity infoEntity;
	private List<ZanerEntity> latestZanerList;
	private List<InfoCommentEntity> commentList;

	public InfoDetailPageEntity(InfoEntity infoEntity, List<ZanerEntity> latestZanerList, List<InfoCommentEntity> commentList) {
		this.infoEntity = infoEntity;
		this.latestZanerList = latestZanerList;
		this.commentList = commentList;
	}

	/** 文章；回包出错时为 null。 */
	public InfoEntity getInfoEntity() {
		return infoEntity;
	}

	public List<ZanerEntity> getLatestZanerList() {
		return latestZanerList;
	}

	public List<InfoCommentEntity> getCommentList() {
		return commentList;
	}
}
