/*
 * Adds nothing to TextView. Each constructor forwards its arguments unchanged, and the
 * attribute-taking ones are those layout inflation uses.
 */
package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 电视布局用的 TextView，可在布局文件中使用。 */
public class TVTextView extends TextView {

	public TVTextView(Context context) {
		super(context);
	}

	public TVTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
