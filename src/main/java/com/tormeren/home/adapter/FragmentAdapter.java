/*
 * Serves ViewPager pages straight from the given fragment list, page i being the i-th fragment.
 * The list is held by reference, so its order and size are the pager's pages.
 */
package com.tormeren.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序给 ViewPager 提供页面 Fragment。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragmentList;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
