/*
 * Shows the activation help page with a back button and an activation button, both routed through
 * one click listener. Tapping the activation button opens the common dialog activity with a help
 * title, a description and a cancel label, using a scale animation. This page then finishes, so it
 * is replaced rather than stacked.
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
import com.mobile.activity.mobile_activity_common_dialog;

/**
 * 帮助页面
 *
 */
public class mobile_activity_active_help_yun extends ActivityBase {
	Button backButton = null;
	//激活按钮
	TVButton activeButton = null;

	/**
	 * 初始化界面
	 */
	public void initView() {
		setContentView(R.layout.mobile_layout_activity_help_yun);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		activeButton  = (TVButton)findViewById(R.id.btn_way_active);
		// Both buttons share clickListener, which switches on the view id.
		activeButton.setOnClickListener(clickListener);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_way_active:
				goToDialogHelp();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initView();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * dialog样式的激活帮助页面
	 */
	public void goToDialogHelp(){
		// This page finishes after starting the dialog-style page, so Back from there does not
		// return here.
		// The dialog-style activation help is the common dialog with the activation steps.
		Intent it = new Intent(this, mobile_activity_common_dialog.class);
		// Only title, desc and cancel are set here. The pair page also sets confirm. The dialog is
		// started without asking for a result.
		it.putExtra("title", getResources().getString(R.string.driver_dialog_help_title));
		it.putExtra("desc", getResources().getString(R.string.driver_dialog_help_desc));
		it.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
		startActivity(it);
		//设置动画
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
		finish();
	}
	
	/**
	 * Copies the default display's metrics into DisplayUtil through its static setter. onCreate
	 * calls this before building the view.
	 */
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}

}
