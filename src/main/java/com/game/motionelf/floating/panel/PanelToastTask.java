/*
 * Holds no state; every run simply calls showNext on its PanelToast.
 */
package com.game.motionelf.floating.panel;

/**
 * 面板提示的计时到了：显示下一条，或在队列空时收起。
 */
class PanelToastTask implements Runnable {

	final PanelToast toast;

	PanelToastTask(PanelToast panelToast) {
		toast = panelToast;
	}

	@Override
	public void run() {
		toast.showNext();
	}
}
