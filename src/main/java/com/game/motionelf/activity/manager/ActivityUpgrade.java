/*
 * Offers an upgrade tool. The download button launches an installed companion app by package name,
 * or opens its download address through ACTION_VIEW. The help button opens a help thread the same
 * way. Both buttons share one click listener built on this activity.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.common.util.ViewScaler;
import com.tormeren.common.TVButton;
import com.tormeren.tools.app.AppUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.stats.EventTracker;

public class ActivityUpgrade extends ActivityBase {

	View rootView = null;
	
	TVButton downloadButton;
	TVButton helpButton;
	
	private View.OnClickListener clickListener = new UpgradeClickListener(this);
	
	private void initViews() {
		
		downloadButton = (TVButton) findViewById(R.id.btn_download);
		helpButton = (TVButton) findViewById(R.id.btn_help);
		
		downloadButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);

		ViewScaler.scale(helpButton);
		
		// The label and onDownloadClick check the same package, so the text matches what a click
		// does.
		if (AppUtil.isInstalled(this, "no.nordicsemi.android.nrftoolbox")) {
			downloadButton.setText(getResources().getString(R.string.upgrade_tool_start));
		} else {
			downloadButton.setText(getResources().getString(R.string.upgrade_tool_download));
		}
		
	}	

	final void onDownloadClick() {
		if (AppUtil.isInstalled(this, "no.nordicsemi.android.nrftoolbox")) {
			AppUtil.launch(this, "no.nordicsemi.android.nrftoolbox");
		} else {
			
			String url = "http://downloads.vendor.example/VendorDFU.apk";
			
			Uri uri = Uri.parse(url);  
			// ACTION_VIEW hands the address to whichever installed app handles it, typically a
			// browser.
			startActivity(new Intent(Intent.ACTION_VIEW, uri));		
		}
	}
	
	final void onHelpClick() {
		
		String url = "http://bbs.vendor.example/forum.php?mod=viewthread&tid=9196";
		
		Uri uri = Uri.parse(url);  
		startActivity(new Intent(Intent.ACTION_VIEW, uri));		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_handle_upgrade);
		initViews();
		
		EventTracker.getInstance().trackEvent("手柄升级", new String[0]);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes on resume when the main activity's instance is gone.
		if (ActivityMotionelf.getInstance() == null) {
			this.finish();
		}
	}
}
