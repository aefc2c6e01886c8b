/*
 * Adds nothing to RelativeLayout. All three constructors pass straight through to the matching
 * super constructor, and the attribute-taking ones let layout inflation build it.
 */
package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 电视布局用的 RelativeLayout，可在布局文件中使用。 */
public class TVRelativeLayout extends RelativeLayout {

	public TVRelativeLayout(Context context) {
		super(context);
	}

	public TVRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
