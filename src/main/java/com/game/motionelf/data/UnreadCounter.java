package com.game.motionelf.data;

/**
 * 未读消息数：用户页读它显示角标，打开消息中心时清零。
 */
public class UnreadCounter {

	/** 未读消息条数。 */
	public static int messageCount = 0;
}
