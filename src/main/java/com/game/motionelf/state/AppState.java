package com.game.motionelf.state;

/**
 * 应用的提示状态：驱动页显示的提示文字，以及打开驱动页时是否先显示激活帮助。
 */
public class AppState {

	/** 驱动页的提示文字，没有时为 ""（不为 null）。 */
	public static String noticeText = "";
	/** 打开驱动页一秒后显示激活帮助。 */
	public static boolean showOnStart = false;
}
