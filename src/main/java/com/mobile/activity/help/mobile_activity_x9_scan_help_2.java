/*
 * Scan help screen with a back button and two TVButtons (ok and fail), all wired to one shared
 * click listener. showOkResult and showFailResult swap which result layout is visible. onCreate
 * stores display metrics in DisplayUtil, then inflates the layout and wires the views. The
 * hardware back key finishes the activity through closeScreen.
 */
package com.mobile.activity.help;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_x9_scan_help_2 extends ActivityBase
{
	Button backButton = null;
	TVButton okButton = null;
	TVButton failButton = null;
	View resultOkLayout = null;
	View resultFailLayout = null;

	/**
	 * Built together with the instance, so it already exists when initViews attaches it to the
	 * three buttons.
	 */
	public View.OnClickListener clickListener = new ScanHelp2ClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Runs before initViews, so DisplayUtil holds this display's metrics by the time the layout
		// is set.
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
	 * The findViewById lookups only find views after setContentView, so they must stay below it.
	 * The casts assume these ids name a Button and two TVButtons in this layout, and a missing id
	 * would make the later setOnClickListener call throw on null.
	 */
	public void initViews()
	{
		setContentView(R.layout.mobile_layout_activity_help_x9_scan_help_2);

		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		okButton = (TVButton) this.findViewById(R.id.btn_ok);
		failButton = (TVButton) this.findViewById(R.id.btn_fail);
		okButton.setOnClickListener(clickListener);
		failButton.setOnClickListener(clickListener);
		
		resultOkLayout = this.findViewById(R.id.layout_result_ok);
		resultFailLayout = this.findViewById(R.id.layout_result_fail);
	}
	
	/**
	 * The two result layouts are kept mutually exclusive, and GONE rather than INVISIBLE also
	 * frees the hidden layout's space; both methods need initViews to have run first.
	 */
	public void showOkResult()
	{
		resultOkLayout.setVisibility(View.VISIBLE);
		resultFailLayout.setVisibility(View.GONE);
	}
	
	public void showFailResult()
	{
		resultOkLayout.setVisibility(View.GONE);
		resultFailLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed()
	{
		closeScreen();
	}
}
