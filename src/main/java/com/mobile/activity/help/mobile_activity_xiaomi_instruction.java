/*
 * Instruction screen built on a plain FragmentActivity: it stores display metrics in DisplayUtil,
 * inflates its layout and hooks the back button to one shared listener. onClickBuy opens the
 * system Settings screen. No onBackPressed override exists, so the default back behaviour applies.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;

public class mobile_activity_xiaomi_instruction extends FragmentActivity
{
	Button backButton = null;

	public View.OnClickListener clickListener = new XiaomiInstructionClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		applyDisplayMetrics();;
		initViews();
	}
	
	/**
	 * Reads the default display's metrics into a fresh DisplayMetrics and passes them to the
	 * static DisplayUtil.setDisplayMetrics before the layout is set.
	 */
	private void applyDisplayMetrics()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DisplayUtil.setDisplayMetrics(metrics);
	}
	
	public void initViews()
	{
		setContentView(R.layout.mobile_layout_xiaomi_instruction);
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
	}
	
	/**
	 * The View parameter is not read. The Settings activity is started on top, so this screen
	 * stays on the back stack.
	 */
	public void onClickBuy( View e)
	{
		Intent itent = new Intent(Settings.ACTION_SETTINGS);
		startActivity(itent);
	}
}
