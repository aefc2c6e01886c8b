/*
 * Guide page reached from the selection page when an x9et pad is chosen, is not reported
 * connected, and no bonded Bluetooth name starts with "feizhi". onCreate hands this window's
 * display metrics to DisplayUtil before building the views. onResume checks
 * AppConfig.x9etConnected each time the page comes back to the front, including after the
 * Bluetooth settings screen, and jumps to the connected page when it is set. The click handlers
 * open system settings or other guide pages. onClickPairSucc opens a yes/no dialog, and
 * onActivityResult reads the dialog's answer to decide whether to start the driver screen.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.velverex.AppConfig;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_driver;
import com.tormeren.home.activity.FeedbackActivity;

public class mobile_activity_gamepad_connection_x9et2 extends ActivityBase {

	Button backButton = null;

	/**
	 * Looks up views only after setContentView has inflated the layout. setFlags replaces each
	 * TVTextView paint's whole flag set with just the underline flag.
	 */
	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_gamepad_x9et_2);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		TVTextView tv = (TVTextView) findViewById(R.id.tv_step_1_desc);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv = (TVTextView) findViewById(R.id.tv_search_fail);
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// The on-screen back button starts a new selection page and finishes this one,
				// while the system back key in onBackPressed only finishes.
				Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_gamepad_selection.class);
				startActivity(i);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// DisplayUtil receives this window's metrics before initViews inflates the layout.
		initDisplayMetrics();
		initViews();
	}

	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Finishing here means this guide is never left under the connected page.
		if (AppConfig.x9etConnected) {
			Intent i = new Intent(this, mobile_activity_gamepad_connected_x9et.class);
			startActivity(i);
			finish();
		}
	}

	public void onClickDeveloper(View v) {
		Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		startActivity(i);
	}

	public void onClickXiaoYou(View v) {
		Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_xiaoyou_instruction.class);
		startActivity(i);
	}

	public void onClickStartPair(View v) {
		Intent i = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
		startActivity(i);
	}

	public void onClickPairSucc(View v) {
		Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_common_dialog.class);
		i.putExtra("title", getResources().getString(R.string.st_active_keymapping));
		i.putExtra("desc", getResources().getString(R.string.st_active_keymapping_desc));
		i.putExtra("confirm", getResources().getString(R.string.str_button_yes));
		i.putExtra("cancel", getResources().getString(R.string.str_button_no));

		// Request code 1 is the only one onActivityResult handles. The dialog is expected to
		// answer with RESULT_OK and an int "result" extra.
		startActivityForResult(i, 1);
		// Scale animations replace the default transition for the dialog.
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}

	public void onClickPairFail(View v) {
		Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_gamepad_pair_fail.class);
		startActivity(i);
	}

	public void onClickSearchFail(View v) {
		Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_gamepad_search_fail.class);
		startActivity(i);
	}

	public void onClickFeedback(View v) {
		Intent i = new Intent(mobile_activity_gamepad_connection_x9et2.this, FeedbackActivity.class);
		// enterId 1 is the value the selection and failure pages send; help2 and help3 send 2 and
		// 3.
		i.putExtra("enterId", 1);
		startActivity(i);
	}

	public void onClickNormalProblem(View v) {
		startActivity(new Intent(mobile_activity_gamepad_connection_x9et2.this, mobile_activity_xiaoyou_normal_problem.class));
	}

	public void onClickBuyXiaoyou(View v) {
		Intent i = new Intent(this, mobile_activity_xiaoyou_instruction.class);
		startActivity(i);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onActivityResult(int requstCode, int resultCode, Intent data) {
		// Only a RESULT_OK answer to request 1 is acted on. A result of 1 starts the driver screen
		// and closes this page; 0 or any other value leaves the page open.
		if (resultCode == RESULT_OK && requstCode == 1) {
			int result = data.getIntExtra("result", 0);
			if (result == 0) {
			} else if (result == 1) {
				// The driver screen is started from the ActivityMotionelf.getInstance() context, then
				// this guide closes.
				if (ActivityMotionelf.getInstance() != null) {
					Intent i = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
					ActivityMotionelf.getInstance().startActivity(i);
				}
				finish();
			}
		}
	}
}
