/*
 * Holds one category row. AllClassListAdapter shows its icon and title, and passes its id on as
 * the "id" extra when the row is clicked.
 */
package com.tormeren.home.entity;

/**
 * 视频分类列表的一项：分类 id、标题和图标。
 */
public class GameClassMetaEntity {
	private int id;
	private String title;
	private String icon;

	public GameClassMetaEntity(int id, String title, String icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}
}
