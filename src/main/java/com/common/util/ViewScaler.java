/*
 * Multiplies a view's positive width and height by AppConfig.scaleX and scaleY, does the same to
 * all four margins, then reapplies the params.
 */
package com.common.util;

import android.view.View;
import android.view.ViewGroup;

import com.velverex.AppConfig;

/** 按 1280x720 设计稿把控件的尺寸和边距缩放到实际屏幕。 */
public class ViewScaler {

	public static void scale(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		// Only positive sizes scale, so MATCH_PARENT and WRAP_CONTENT (negative) stay as they are.
		// Example: width 201 with scaleX 1.5 gives 301.5, truncated to 301. Each call multiplies
		// again, so scaling one view twice compounds.
		if (lp.width > 0) {
			lp.width = (int) (lp.width * AppConfig.scaleX);
		}
		if (lp.height > 0) {
			lp.height = (int) (lp.height * AppConfig.scaleY);
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			mlp.leftMargin = (int) (mlp.leftMargin * AppConfig.scaleX);
			mlp.rightMargin = (int) (mlp.rightMargin * AppConfig.scaleX);
			mlp.topMargin = (int) (mlp.topMargin * AppConfig.scaleY);
			mlp.bottomMargin = (int) (mlp.bottomMargin * AppConfig.scaleY);
		}
		view.setLayoutParams(lp);
	}
}
