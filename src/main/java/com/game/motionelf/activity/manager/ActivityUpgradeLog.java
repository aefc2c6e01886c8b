/*
 * Shows an upgrade log page with name, date and three part text views found by id. initPlaceholder
 * has an empty body, so the page shows whatever the layout holds.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class ActivityUpgradeLog extends ActivityBase {
	
	TVTextView nameText;
	TVTextView dateText;
	TVTextView part2Text, part3Text, part4Text;
		
	private void initPlaceholder() {
	}
	
	private void initViews() {
		nameText = (TVTextView) findViewById(R.id.log_name);
		dateText = (TVTextView) findViewById(R.id.log_date);		
		part2Text = (TVTextView) findViewById(R.id.log_part2);
		part3Text = (TVTextView) findViewById(R.id.log_part3);
		part4Text = (TVTextView) findViewById(R.id.log_part4);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_handle_upgrade_log);
		initViews();
		initPlaceholder();
	}

	@Override
	public void onBackPressed() {
		// Back only finishes, without calling the base class.
		finish();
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
