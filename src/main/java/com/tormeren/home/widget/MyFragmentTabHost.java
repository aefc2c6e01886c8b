package com.tormeren.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * 以 Fragment 为内容的 TabHost：每个标签一个 Fragment，标签的 tag 即 Fragment 的 tag，
 * 切换标签时放入容器 containerId，其他标签的 Fragment 隐藏而保留视图（support-v4 r7 没有 FragmentTabHost）。
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final HashMap<String, Class<?>> tabClasses = new HashMap<String, Class<?>>();
	private final HashMap<String, Bundle> tabArgs = new HashMap<String, Bundle>();
	private Context context;
	private FragmentManager manager;
	private int containerId;
	private OnTabChangeListener onTabChangeListener;
	private Fragment lastFragment;

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 找到标签栏，记下放 Fragment 的管理器和容器。 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		setup();
		this.context = context;
		this.manager = manager;
		this.containerId = containerId;
		super.setOnTabChangedListener(this);
	}

	/** 加一个标签，选中时显示 clss 的 Fragment（以 args 为参数）。 */
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabClasses.put(tabSpec.getTag(), clss);
		tabArgs.put(tabSpec.getTag(), args);
		addTab(tabSpec);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		onTabChangeListener = l;
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentTransaction ft = manager.beginTransaction();
		if (lastFragment != null) {
			ft.hide(lastFragment);
		}
		Fragment fragment = manager.findFragmentByTag(tabId);
		if (fragment == null) {
			fragment = Fragment.instantiate(context, tabClasses.get(tabId).getName(), tabArgs.get(tabId));
			ft.add(containerId, fragment, tabId);
		} else {
			ft.show(fragment);
		}
		lastFragment = fragment;
		ft.commit();
		manager.executePendingTransactions();
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}
}
