/*
 * Help page built on a plain FragmentActivity that stores display metrics in DisplayUtil, inflates
 * its layout and attaches one shared click listener to the back button. It has no other behaviour
 * of its own, so back presses use the default activity handling.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;

public class mobile_activity_xiaoyou_normal_problem extends FragmentActivity
{
	Button backButton = null;

	public View.OnClickListener clickListener = new XiaoyouNormalProblemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		applyDisplayMetrics();;
		initViews();
	}
	
	/**
	 * Reads the default display's metrics into a fresh DisplayMetrics and passes them to the
	 * static DisplayUtil.setDisplayMetrics before initViews sets the layout.
	 */
	private void applyDisplayMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DisplayUtil.setDisplayMetrics(metrics);
	}
	
	public void initViews()
	{
		setContentView(R.layout.mobile_layout_xiaoyou_normal_problem);
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
	}
}
