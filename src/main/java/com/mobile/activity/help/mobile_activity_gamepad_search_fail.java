/*
 * Help page for when the pad cannot be found in a search. It underlines one step title and offers
 * three separate help pages plus developer settings, feedback and common problems. Unlike the
 * other guide pages, its onClickXiaoYou opens mobile_activity_active_help_xiaoyou rather than the
 * instruction page. Back behaves as on the pair-fail page: the button reopens selection, while the
 * key just finishes.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.tormeren.home.activity.FeedbackActivity;

public class mobile_activity_gamepad_search_fail extends ActivityBase {

	Button backButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_gamepad_ble_search_fail);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		TVTextView tv = (TVTextView) findViewById(R.id.tv_step_23_title);
		// setFlags replaces the paint's flags with the underline flag alone.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Leaves for a new selection page and finishes, so this page is not kept under it.
				Intent i = new Intent(mobile_activity_gamepad_search_fail.this, mobile_activity_gamepad_selection.class);
				startActivity(i);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDisplayMetrics();
		initViews();
	}

	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Runs before initViews in onCreate.
		DisplayUtil.setDisplayMetrics(dm);
	}

	public void onClickDeveloper(View v) {
		Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		startActivity(i);
	}

	public void onClickXiaoYou(View v) {
		// This page's XiaoYou entry goes to the active-help XiaoYou page; the buy handler below
		// still opens the instruction page.
		Intent i = new Intent(mobile_activity_gamepad_search_fail.this, mobile_activity_active_help_xiaoyou.class);
		startActivity(i);
	}

	public void onClickComputer(View v) {
		Intent i = new Intent(mobile_activity_gamepad_search_fail.this, mobile_activity_active_help_computer.class);
		startActivity(i);
	}

	public void onClickYun(View v) {
		Intent i = new Intent(mobile_activity_gamepad_search_fail.this, mobile_activity_active_help_yun.class);
		startActivity(i);
	}

	public void onClickFeedback(View v) {
		Intent i = new Intent(mobile_activity_gamepad_search_fail.this, FeedbackActivity.class);
		// enterId 1, the same value as the other pad guide pages.
		i.putExtra("enterId", 1);
		startActivity(i);
	}

	public void onClickNormalProblem(View v) {
		startActivity(new Intent(mobile_activity_gamepad_search_fail.this, mobile_activity_xiaoyou_normal_problem.class));
	}

	public void onClickBuyXiaoyou(View v) {
		// The instruction page is reached here only through the buy handler.
		Intent i = new Intent(this, mobile_activity_xiaoyou_instruction.class);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		// Only finishes, returning to whatever opened this page.
		finish();
	}
}
