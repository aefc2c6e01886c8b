/*
 * Last help page, with a back button and a solution button. The solution button opens feedback
 * with no enterId extra, unlike the earlier pages, which send 1 to 3. Display metrics go to
 * DisplayUtil before the views are built.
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
import com.tormeren.home.activity.FeedbackActivity;

public class mobile_activity_help3_1 extends ActivityBase {

	Button backButton = null;
	TVButton solutionButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_3_1);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		solutionButton = (TVButton) findViewById(R.id.btn_solution);
		solutionButton.setOnClickListener(clickListener);
	}

	/**
	 * Only finishes. Because help3 finished itself when opening this page, back leaves the help
	 * sequence instead of returning to help3.
	 */
	final void goBack() {
		finish();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				goBack();
				break;
			// The solution button opens the feedback screen.
			case R.id.btn_solution:
				openFeedback();
				break;
			}
		}
	};

	public void openFeedback() {
		Intent i = new Intent(mobile_activity_help3_1.this, FeedbackActivity.class);
		// No enterId extra is added, so the feedback screen gets whatever default it applies.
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
		// Same as the back button: the whole help sequence is left.
		goBack();
	}
}
