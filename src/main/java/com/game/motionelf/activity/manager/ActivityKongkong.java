/*
 * Shows a full-screen black page scaled to the display, with a click listener on its root view,
 * and records a tracker event when created.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.common.util.ViewScaler;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.stats.EventTracker;

public class ActivityKongkong extends ActivityBase {
	
	View rootView = null;

	private View.OnClickListener clickListener = new KongkongClickListener(this);
	
	private void setupViews() {
		rootView = findViewById(R.id.layout_root);
		rootView.setBackgroundColor(Color.BLACK);
		ViewScaler.scale(rootView);
		rootView.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_mobile_main);
		
		setupViews();
		
		EventTracker.getInstance().trackEvent("手机手柄", new String[0]);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the main activity's instance is gone, this page closes itself on resume instead of
		// standing alone.
		if (ActivityMotionelf.getInstance() == null) {
			this.finish();
		}
	}
}
