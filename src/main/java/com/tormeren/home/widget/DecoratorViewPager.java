package com.tormeren.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 放在列表里的 ViewPager：手指在它上面时，不让外层列表抢走横向滑动。
 */
public class DecoratorViewPager extends ViewPager {

	private ViewGroup nestedParent;

	public DecoratorViewPager(Context context) {
		super(context);
	}

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置外层要让出触摸事件的父视图。 */
	public void setNestedpParent(ViewGroup nestedParent) {
		this.nestedParent = nestedParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (nestedParent != null) {
			nestedParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
