/*
 * Instruction screen built on a plain FragmentActivity: it stores display metrics in DisplayUtil,
 * inflates its layout and hooks the back button to one shared listener. onClickBuy opens a fixed
 * web page in whatever app the system picks. Back uses the default activity behaviour.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;

public class mobile_activity_xiaoyou_instruction extends FragmentActivity
{
	Button backButton = null;

	public View.OnClickListener clickListener = new XiaoyouInstructionClickListener(this);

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
		setContentView(R.layout.mobile_layout_xiaoyou_instruction);
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Sends an ACTION_VIEW intent for the parsed address and ignores the View parameter.
	 * startActivity throws ActivityNotFoundException if no installed app can handle the intent.
	 */
	public void onClickBuy( View e)
	{
		Uri uri = Uri.parse("https://detail.tmall.com/item.htm?id=531042461916");  
	    Intent it = new Intent(Intent.ACTION_VIEW, uri);  
	    startActivity(it);  
	}


}
