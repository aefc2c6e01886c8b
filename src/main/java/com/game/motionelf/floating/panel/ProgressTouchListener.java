/*
 * Turns horizontal drags on ConfigPanel's slider thumbs into whole steps, keeping the anchor in
 * the panel's touchDownX; returning true claims the whole gesture.
 */
package com.game.motionelf.floating.panel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动进度条上的滑块：每移动 10 像素走一档，范围滑块调范围，灵敏度滑块调灵敏度。
 */
class ProgressTouchListener implements View.OnTouchListener {

	final ConfigPanel panel;

	ProgressTouchListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			panel.touchDownX = event.getRawX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int steps = (int) ((event.getRawX() - panel.touchDownX) / 10);
			if (steps != 0) {
				if (view == panel.radiusSeekButton) {
					panel.stepRadius(Math.abs(steps), steps > 0);
				} else {
					panel.adjustSensitivity(Math.abs(steps), steps > 0);
				}
				// Moves the anchor only by the pixels used, so leftovers carry over: a 25 px move
				// gives 2 steps and keeps 5 px, and truncation makes -15 px one step down.
				panel.touchDownX += steps * 10;
			}
		}
		return true;
	}
}
