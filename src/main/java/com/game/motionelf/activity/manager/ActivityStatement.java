/*
 * Shows a statement page scaled to the display, with a single click listener on its root view that
 * receives this activity.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.View;

import com.common.util.ViewScaler;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityStatement extends ActivityBase {
	
	View rootView = null;
	
	private View.OnClickListener clickListener = new StatementClickListener(this);
	
	private void initViews() {
		rootView = findViewById(R.id.layout_root);
		ViewScaler.scale(rootView);
		rootView.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_server_c);
		initViews();
	}
}
