/*
 * Hosts four info pages in a ViewPager under a tab row. Tapping the New, Activity, Strategy or
 * Entertainment tab moves the pager to index 0 to 3, and the back button closes the home activity.
 * The view tree, child fragments and adapter are built only on the first onCreateView and reused
 * after that. Page changes go to an InfoPageChangeListener that receives this fragment; the tab
 * views, screenWidth, currentIndex and resetTextView are package-visible to it.
 */
package com.tormeren.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeren.home.activity.HomeActivity;
import com.tormeren.home.adapter.FragmentAdapter;
import com.tormeren.home.interf.OnTabReselectListener;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment implements OnClickListener, OnTabReselectListener {
	public static final String tag = "InfoFragment";
	TextView mTabNewTv;
	TextView mTabActivityTv;
	TextView mTabStrategyTv;
	TextView mTabEntertainmentTv;
	ImageView mTabLineIv;
	private ViewPager mPageVp;
	private InfoNewFragment mNewFg;
	private InfoActivityFragment mActivityFg;
	private InfoStrategyFragment mStrategyFg;
	private InfoEntertainmentFragment mEntertainmentFg;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private FragmentAdapter mFragmentAdapter;
	/**
	 * Screen width in pixels, set by initTabLineWidth.
	 */
	int screenWidth;
	int currentIndex;
	private View view = null;
	FragmentActivity context = null;
	private LinearLayout llBack = null;
	private LinearLayout llNew = null;
	private LinearLayout llActivity = null;
	private LinearLayout llStrategy = null;
	private LinearLayout llEntertainment = null;

	/**
	 * Must run before init and initTabLineWidth, which use the mPageVp and mTabLineIv found here;
	 * each tab container and the back button get this fragment as their click listener.
	 */
	private void findById() {
		mTabNewTv = (TextView) view.findViewById(R.id.new_tv);
		mTabActivityTv = (TextView) view.findViewById(R.id.activity_tv);
		mTabStrategyTv = (TextView) view.findViewById(R.id.strategy_tv);
		mTabEntertainmentTv = (TextView) view.findViewById(R.id.entertainment_tv);
		mTabLineIv = (ImageView) view.findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) view.findViewById(R.id.id_page_vp);
		
		llNew = (LinearLayout) view.findViewById(R.id.new_ll);
		llNew.setOnClickListener(this);
		
		llActivity = (LinearLayout) view.findViewById(R.id.activity_ll);
		llActivity.setOnClickListener(this);
		
		llStrategy = (LinearLayout) view.findViewById(R.id.strategy_ll);
		llStrategy.setOnClickListener(this);
		
		llEntertainment = (LinearLayout) view.findViewById(R.id.entertainment_ll);
		llEntertainment.setOnClickListener(this);
		
		llBack = (LinearLayout) view.findViewById(R.id.back);
		llBack.setOnClickListener(this);
	}

	private void init() {
		mNewFg = new InfoNewFragment();
		mActivityFg = new InfoActivityFragment();		
		mStrategyFg = new InfoStrategyFragment();
		mEntertainmentFg = new InfoEntertainmentFragment();

		// The insertion order sets each page's index, which the setCurrentItem values 0 to 3 in
		// onClick depend on.
		mFragmentList.add(mNewFg);
		mFragmentList.add(mActivityFg);
		mFragmentList.add(mStrategyFg);	
		mFragmentList.add(mEntertainmentFg);

		// Uses the host activity's fragment manager, not this fragment's child manager.
		mFragmentAdapter = new FragmentAdapter(
				context.getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		
		// 设置默认显示页卡
		mPageVp.setCurrentItem(0);

		mPageVp.setOnPageChangeListener(new InfoPageChangeListener(this));
	}

	/**
	 * 设置tabLineIv的宽度为屏幕的1/4
	 */
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Integer division: a screen 1080 pixels wide gives a 270-pixel line, and so does one 1081
		// pixels wide.
		lp.width = screenWidth / 4;
		mTabLineIv.setLayoutParams(lp);
	}

	/**
	 * Gives all four tab labels the same R.color.author colour; it marks no tab as selected.
	 */
	final void resetTextView() {
		mTabNewTv.setTextColor(context.getResources().getColor(R.color.author));
		mTabActivityTv.setTextColor(context.getResources().getColor(R.color.author));
		mTabStrategyTv.setTextColor(context.getResources().getColor(R.color.author));
		mTabEntertainmentTv.setTextColor(context.getResources().getColor(R.color.author));
	}

	// fragment与activity创建关联时调用
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a FragmentActivity; init needs
		// that type for getSupportFragmentManager.
		context = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Finishes the activity through its static instance and skips the call when none
				// is set.
				if(HomeActivity._instance != null)
				    HomeActivity._instance.finish();
			break;	
			case R.id.new_ll:
				mPageVp.setCurrentItem(0);
			break;			
			case R.id.activity_ll:
				mPageVp.setCurrentItem(1);
			break;
			
			case R.id.strategy_ll:
				mPageVp.setCurrentItem(2);
			break;
			
			case R.id.entertainment_ll:
				mPageVp.setCurrentItem(3);
			break;
			
		}
	}

	// 加载布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls, so the child fragments and adapter are
		// created only once for each instance of this fragment.
		if (view == null) {
			view = inflater.inflate(R.layout.info_tab_layout, null);
			findById();
			init();
			initTabLineWidth();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			// Detaches only the cached view from its previous container, because a view that
			// already has a parent cannot be added to another.
			parent.removeView(view);
		}
		return view;
	}

	/** 再次点击资讯标签：回到第一页“新鲜事”。 */
	@Override
	public void onTabReselect() {
		mPageVp.setCurrentItem(0);
	}
}
