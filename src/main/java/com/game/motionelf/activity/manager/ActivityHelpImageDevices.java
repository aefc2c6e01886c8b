/*
 * Shows device help images in a swipeable pager. setupViewPager picks the image set from the
 * ending of the "howtostart" extra and decodes each drawable into its own ImageView. It then hands
 * that array to a pager adapter and starts on page 0. The page-change callbacks do nothing.
 */
package com.game.motionelf.activity.manager;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.util.BitmapUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.util.ArrayList;

public class ActivityHelpImageDevices extends ActivityBase implements ViewPager.OnPageChangeListener {

	Bundle bundle;
	private int[] imageResIds;
	private ArrayList imageViewList;
	private ViewPager viewPager;
	private ImageView[] imageViews;
	
	public String getHowToStart(Bundle savedInstanceState) {
		// Reads from the launching intent's extras; the bundle argument is not consulted.
		return getIntent().getExtras().getString("howtostart");
	}
	
	public void setupViewPager() {
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		String howToStart = getHowToStart(bundle);
		// A value ending in "x9" selects three images and one ending in "m3" selects two; the
		// array length sets how many pages the adapter gets.
		if(howToStart.endsWith("x9")) {
			imageResIds = new int[]{R.drawable.imagehelp_x9_1,R.drawable.imagehelp_x9_2,R.drawable.imagehelp_x9_3};
		} else if(howToStart.endsWith("m3")) {
			imageResIds = new int[]{R.drawable.imagehelp_m3_1,R.drawable.imagehelp_m3_2};
		}
		
		imageViewList = new ArrayList();

		imageViews = new ImageView[imageResIds.length];
		
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			// Each bitmap is decoded up front, so every page's image is held in memory at once.
			imageView.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.readBitmap(this, imageResIds[i])));
			imageViews[i] = imageView;
			imageViewList.add(imageViews[i]);
		}

		viewPager.setAdapter(new HelpImagePagerAdapter(this, imageViews));
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		setupViewPager();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
	
}
