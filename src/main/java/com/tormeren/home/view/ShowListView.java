package com.tormeren.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表：调用方按所有行的高度设定它的高度，整体显示、不自己滚动。
 */
public class ShowListView extends ListView {

	public ShowListView(Context context) {
		this(context, null);
	}

	public ShowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A list takes focus on touch by default, and the ScrollView would then jump down to it
		// past the views above.
		setFocusableInTouchMode(false);
	}
}
