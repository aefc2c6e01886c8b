/*
 * Third help page. It has previous and next navigation like help2 and a button that tries the
 * key-mapping screen. goPrevious restarts help2 and goNext starts help3_1; each finishes this page
 * with a slide. onClickKeyMapping reads the shared DriverState: it opens key mapping when a device
 * is connected and otherwise shows an information dialog. Feedback sends enterId 3, and the back
 * button and back key both return to help2.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.driver.state.DriverState;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.mobile.activity.mobile_activity_common_dialog;
import com.tormeren.home.activity.FeedbackActivity;
import com.mobile.activity.mobile_activity_keymapping;

public class mobile_activity_help3 extends ActivityBase {

	TVButton lastHintButton = null;
	TVButton nextHintButton = null;
	Button backButton = null;
	TVButton wayActiveButton = null;
	TVButton feedbackButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_3);
		// Help3TouchListener receives this activity; handleTouch holds the swipe rule.
		findViewById(R.id.layout_scrollview).setOnTouchListener(new Help3TouchListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		nextHintButton = (TVButton) findViewById(R.id.iv_next_hint);
		lastHintButton = (TVButton) findViewById(R.id.iv_last_hint);
		backButton.setOnClickListener(clickListener);
		lastHintButton.setOnClickListener(clickListener);
		nextHintButton.setOnClickListener(clickListener);
		wayActiveButton = (TVButton) findViewById(R.id.btn_way_active);
		wayActiveButton.setOnClickListener(clickListener);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		feedbackButton.setOnClickListener(clickListener);
	}

	/**
	 * Restarts help2, since help2 finished when it opened this page.
	 */
	final void goPrevious() {
		Intent i = new Intent(this, mobile_activity_help2.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		finish();
	}

	final void goNext() {
		// The fourth page is help3_1 (the last problem, with its solution button).
		Intent i = new Intent(this, mobile_activity_help3_1.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	/**
	 * X of the last ACTION_DOWN, the start point for the swipe.
	 */
	public float touchDownX = 0;
	public float touchDownY = 0;

	/**
	 * Example: a down at x=600 and an up at x=250 gives -350, which is over 300 and negative, so
	 * goNext opens help3_1. A difference of 350 in the other direction goes to help2.
	 */
	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(event.getX() - touchDownX) > 300) {
				if (event.getX() - touchDownX > 0) {
					goPrevious();
				} else {
					goNext();
				}
			}
		}

		return super.onTouchEvent(event);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Key mapping is the only action here that keeps this page open under the new screen.
			case R.id.btn_way_active:
				onClickKeyMapping();
				break;
			case R.id.btn_feedback:
				openFeedback();
				break;
			case R.id.btn_back:
				goPrevious();
				break;
			case R.id.iv_last_hint:
				goPrevious();
				break;
			case R.id.iv_next_hint:
				goNext();
				break;
			}
		}
	};

	public void openFeedback() {
		Intent i = new Intent(this, FeedbackActivity.class);
		// 3 identifies this page to the feedback screen.
		i.putExtra("enterId", 3);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDisplayMetrics();
		initViews();
	}

	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}

	@Override
	public void onBackPressed() {
		// The back key returns to help2, the same as the back button.
		goPrevious();
	}

	public void onClickKeyMapping() {
		// check the m0 is connected
		if (DriverState.deviceCount > 0) {
			// deviceType is not checked here, unlike on the selection page, so either pad model
			// qualifies.
			if (DriverState.connectState == 1) {
				Intent i = new Intent(this, mobile_activity_keymapping.class);
				startActivity(i);
				return;
			}
		}

		// Started with plain startActivity, not for a result, so the dialog's answer is never
		// read. Only a cancel label is passed.
		Intent i = new Intent(this, mobile_activity_common_dialog.class);
		i.putExtra("title", getResources().getString(R.string.phone_driver_keymapping_test));
		i.putExtra("desc", getResources().getString(R.string.phone_driver_keymapping_test_err));
		i.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
		startActivity(i);
		// Scale animations match the dialog opened from the x9et2 guide.
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
}
