package com.tormeren.home.ui;

import com.game.motionelf.R;
import com.tormeren.home.fragment.InfoFragment;
import com.tormeren.home.fragment.MyFragment;
import com.tormeren.home.fragment.VideoHotFragment;
import com.tormeren.home.fragment.VideoMoreFragment;

/**
 * 社区底部的标签页，按顺序排列：0 资讯，1 我的（HomeActivity 的 action=my 打开它），2 热门视频，3 视频分类。
 */
public enum MainTab {

	NEWS(R.string.main_tab_news, R.drawable.tab_icon_news, InfoFragment.class),
	MY(R.string.main_tab_my, R.drawable.tab_icon_my, MyFragment.class),

	// The two video tabs come after "my".
	VIDEO_HOT(R.string.main_tab_video_hot, R.drawable.tab_icon_video_hot, VideoHotFragment.class),
	VIDEO_MORE(R.string.main_tab_video_more, R.drawable.tab_icon_video_more, VideoMoreFragment.class);

	private final int resName;
	private final int resIcon;
	private final Class<?> clz;

	MainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	/** 标题的字符串资源。 */
	public int getResName() {
		return resName;
	}

	/** 图标的图片资源。 */
	public int getResIcon() {
		return resIcon;
	}

	/** 页面的 Fragment 类。 */
	public Class<?> getClz() {
		return clz;
	}
}
