/*
 * Adds no behaviour to Button. Each constructor forwards to the matching super constructor, and
 * the attribute-taking ones are those layout inflation calls.
 */
package com.tormeren.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** 电视布局用的 Button，可在布局文件中使用。 */
public class TVButton extends Button {

	public TVButton(Context context) {
		super(context);
	}

	public TVButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TVButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
