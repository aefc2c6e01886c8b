package com.tormeren.home.entity;

/**
 * 给资讯点过赞的人：用户 id 与头像地址。
 */
public class ZanerEntity {
	private int uid;
	private String avatarUrl;

	public ZanerEntity(int uid, String avatarUrl) {
		this.uid = uid;
		this.avatarUrl = avatarUrl;
	}

	public int getUid() {
		return uid;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
