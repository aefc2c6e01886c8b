/*
 * Scan success screen whose back button and help-one button share one click listener. openHelpOne
 * starts the mobile_activity_x9_scan_help_2 screen on top without finishing this one, so leaving
 * that screen returns here. The hardware back key finishes this screen through closeScreen.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_x9_scan_ok extends ActivityBase
{
	Button backButton = null;
	TVButton helpOneButton = null;
	
	public View.OnClickListener clickListener= new ScanOkClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Metrics go to DisplayUtil before the layout is set, as on the other help screens.
		applyDisplayMetrics();;
		initViews();
	}
	
	/**
	 * Reads the default display's metrics into a fresh DisplayMetrics and passes them to the
	 * static DisplayUtil.setDisplayMetrics.
	 */
	private void applyDisplayMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DisplayUtil.setDisplayMetrics(metrics);
	}
	
	final void closeScreen()
	{
		finish();
	}
	
	/**
	 * setContentView must come first, because otherwise both lookups return null and the
	 * setOnClickListener calls throw.
	 */
	public void initViews()
	{
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_ok);
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		helpOneButton = (TVButton) this.findViewById(R.id.btn_help_one);
		helpOneButton.setOnClickListener(clickListener);
	}
	
	public void openHelpOne()
	{
		// The first scan help step is x9_scan_help_2's check of the connection (ok / fail).
		startActivity(new Intent(this, mobile_activity_x9_scan_help_2.class));
	}
	
	@Override
	public void onBackPressed()
	{
		closeScreen();
	}
}
