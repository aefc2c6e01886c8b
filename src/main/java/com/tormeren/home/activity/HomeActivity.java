/*
 * Hosts the main screen as a fragment tab host built from the MainTab values, each tab getting an
 * inflated icon-and-title indicator and its fragment class. onCreate binds views, builds the tabs,
 * starts crash reporting and then reads intent extras, which can switch to the second tab after a
 * delay. Touching the tab that is already selected forwards a reselect event to its fragment, and
 * tab changes recolour the titles. A static field points to the live instance and is cleared by
 * finish and onDestroy.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.interf.BaseViewInterface;
import com.tormeren.home.interf.OnTabReselectListener;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.ui.MainTab;
import com.tormeren.home.widget.MyFragmentTabHost;
import com.tormeren.login.manager.LoginManager;
import com.game.motionelf.R;
import com.tencent.bugly.crashreport.CrashReport;

public class HomeActivity extends FragmentActivity
		implements OnClickListener, OnTouchListener,
		OnTabChangeListener, BaseViewInterface {

	// 单例
	public static HomeActivity _instance = null;
	/**
	 * Bound by ButterKnife.inject in onCreate; initView must not run before that.
	 */
	MyFragmentTabHost mTabHost;
	
	/**
	 * Here it delays the tab switch requested by the "action" extra.
	 */
	public Handler handlerExtraParam = new Handler();

	private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(
                mTabHost.getCurrentTabTag());
    }

	private void getExtraParam() {		
		// A uid of 0 or below is not stored, so Utils keeps whatever current uid it already holds.
		int uid = (int)LoginManager.getInstance().getUid();
		if(uid > 0) {
			Utils.getInstance().setCurrUid(uid);
		}
		
		String action = getIntent().getStringExtra("action");
		if(action == null) {
			return;
		}

		if(action.equals("my")) {
			// Only the value "my" acts, switching to tab 1 after 1000 ms; any other action is
			// ignored.
			handlerExtraParam.postDelayed(new Runnable() {
	
				@Override
				public void run() {
					mTabHost.setCurrentTab(1);
				}
			}, 1000);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_layout);
		// Only the first instance is recorded; a second HomeActivity created while the field is
		// still set leaves it pointing at the first.
		if (_instance == null) {
			_instance = this;
		}
		Utils.getInstance().initUtils(this);
		initWindow();
		ButterKnife.inject(this);
		initView();
		
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		
		// Runs last, so mTabHost is already set up by the time the delayed tab switch fires.
		getExtraParam();
	}
	
	private SystemBarTintManager tintManager;
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	private void initTabs() {
		MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
        	MainTab mainTab = tabs[i];
        	// The tag is the localized tab name; getCurrentFragment later looks the fragment up by
        	// the current tab tag.
        	TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
            
        	View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator, null);
        	ImageView tabImg = (ImageView)indicator.findViewById(R.id.tab_img);
        	TextView tabTitle = (TextView)indicator.findViewById(R.id.tab_title);
        	getResources().getDrawable(mainTab.getResIcon());
        	tabImg.setImageDrawable(getResources().getDrawable(mainTab.getResIcon()));
        	tabTitle.setText(getString(mainTab.getResName()));
            tab.setIndicator(indicator);

            // TabHost requires a content view, so an empty one is returned; the page shown comes
            // from the fragment class handed to addTab.
            tab.setContent(new TabContentFactory() {
				@Override
				public View createTabContent(String arg0) {
					return new View(HomeActivity.this);
				}
            	
            });
            
            mTabHost.addTab(tab, mainTab.getClz(), null);
            // Child i is the indicator just added, so every tab sends its touches to onTouch for
            // reselect handling.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }
	}
	
	/**
	 * Also tears down Utils and clears the static reference; onBackPressed routes the back key
	 * through here.
	 */
	@Override
	public void finish() {
		super.finish();
		Utils.getInstance().destory();
		_instance = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// a screen the system recreates, e.g. on rotation, ends here without finish()
		if (_instance == this) {
			_instance = null;
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // setShowDividers exists from API 11 on, hence the version check.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
        	mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        initTabs();
        // Set before the change listener is attached, so onTabChanged does not colour the first
        // tab; the lines below colour its title by hand.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
        View defaultTabItem = mTabHost.getTabWidget().getChildAt(0);
        TextView tabTitle = (TextView)defaultTabItem.findViewById(R.id.tab_title);
        tabTitle.setTextColor(getResources().getColor(R.color.info_title_bg));
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press on the current tab counts; a press on another tab returns false so the
            // tab host still switches.
            if (v.equals(mTabHost.getCurrentTabView())) {
                Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    if(fragment instanceof OnTabReselectListener) {
                        OnTabReselectListener listener = (OnTabReselectListener) fragment;
                        listener.onTabReselect();
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Every tab is visited so the previously selected one is reset: the selected state and the
		// highlight colour go to the current tab only.
		final int size = mTabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = mTabHost.getTabWidget().getChildAt(i);
			if (i == mTabHost.getCurrentTab()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
			TextView txtTabInfo = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_title);
			if(i == mTabHost.getCurrentTab()) {
				txtTabInfo.setTextColor(getResources().getColor(R.color.info_title_bg));
			} else {
				txtTabInfo.setTextColor(getResources().getColor(R.color.comment_reply));
			}					
		}
		HomeActivity.this.supportInvalidateOptionsMenu();
	}
	
}
