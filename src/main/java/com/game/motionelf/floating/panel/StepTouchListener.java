/*
 * Drives press-and-hold stepping on ConfigPanel's four buttons, keeping which button was pressed
 * in the panel's pendingRepeat and the repeat count in repeatCount, with refreshHandler receiving
 * one message per step.
 */
package com.game.motionelf.floating.panel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 加减按钮：按下走一档，按住 0.5 秒后每 0.1 秒再走一档，松开停止。上、下为灵敏度（消息 0、1），加、减为范围（消息 2、3）。
 */
class StepTouchListener implements View.OnTouchListener, Runnable {

	final ConfigPanel panel;

	StepTouchListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (view == panel.upButton) {
				panel.pendingRepeat = 0;
			} else if (view == panel.downButton) {
				panel.pendingRepeat = 1;
			} else if (view == panel.plusButton) {
				panel.pendingRepeat = 2;
			} else {
				// Any other view falls to 3, so only the four buttons should get this listener.
				panel.pendingRepeat = 3;
			}
			// Reset per press and raised once per repeat in run, so after holding for 1 s (runs at
			// 500, 600 … 1000 ms) it reads 6.
			panel.repeatCount = 0;
			view.setPressed(true);
			panel.refreshHandler.sendEmptyMessage(panel.pendingRepeat);
			panel.refreshHandler.postDelayed(this, 500);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			view.setPressed(false);
			// Removing the runnable ends the repeat chain; a step message already queued still
			// arrives.
			panel.refreshHandler.removeCallbacks(this);
		}
		return true;
	}

	@Override
	public void run() {
		panel.repeatCount++;
		panel.refreshHandler.sendEmptyMessage(panel.pendingRepeat);
		// Reposts itself, so the chain runs until the release removes it.
		panel.refreshHandler.postDelayed(this, 100);
	}
}
