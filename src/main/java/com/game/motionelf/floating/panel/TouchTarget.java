/*
 * A draggable key marker inside PanelController's FrameLayout: touch down records the finger and
 * margins, each move sets the margins to the start plus the finger's travel, and release tells
 * controlHandler whether it was dragged or tapped. panel and keyConfig are set by applyPendingData
 * right after inflation and must be set before any touch.
 */
package com.game.motionelf.floating.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 面板上一个按键的标记：拖动改位置，点一下打开它的配置。按下时成为面板的焦点（高亮）。
 */
public class TouchTarget extends TextView {

	PanelController panel;
	KeyConfig keyConfig;

	private float downX, downY;
	private int startLeft, startTop;
	private boolean moved;

	public TouchTarget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled markers return false, so the touch goes on to the parent layout.
		if (!isEnabled()) {
			return false;
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			startLeft = params.leftMargin;
			startTop = params.topMargin;
			moved = false;
			setSelected(true);
			panel.touchedTarget = this;
			panel.mainHandler.obtainMessage(0, this).sendToTarget();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			// The 8 px threshold only decides tap versus drag; the marker follows the finger from
			// the first pixel, and once moved is set it stays set even if the finger comes back.
			if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
				moved = true;
			}
			params.leftMargin = startLeft + dx;
			params.topMargin = startTop + dy;
			setLayoutParams(params);
			break;
		case MotionEvent.ACTION_UP:
			// 2 with arg1 0 stores the new place, with arg1 1 opens the key's config; 0 ends the drag.
			panel.controlHandler.obtainMessage(2, moved ? 0 : 1, 0, this).sendToTarget();
			panel.controlHandler.sendEmptyMessage(0);
			break;
		}
		return true;
	}

	@Override
	public void clearFocus() {
		// Within this class the highlight set on touch down is cleared only here.
		super.clearFocus();
		setSelected(false);
	}
}
