/*
 * Lazily created singleton; each requestPromotion starts its own thread running
 * PromotionRequestTask, so replies to several calls can reach their handlers in any order.
 */
package com.game.motionelf.promotion;

import android.os.Handler;

/**
 * 推广消息：在后台向服务器请求某个游戏的推广（图片和链接），把结果发给调用者的 Handler。
 */
public class MessageDispatcher {

	private static MessageDispatcher instance = null;

	public static synchronized MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/**
	 * 请求 packageName 的推广。回复到 handler：what 0，obj 为 result（image、link）；失败为 what 1。
	 */
	public void requestPromotion(Handler handler, String packageName) {
		new Thread(new PromotionRequestTask(handler, packageName)).start();
	}
}
