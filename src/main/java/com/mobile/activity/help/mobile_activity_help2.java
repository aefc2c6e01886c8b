/*
 * Second help page, linked to help1 and help3. Its swipe handling, solution toggle and buttons all
 * go through goPrevious and goNext. Each of these restarts the neighbouring page with a slide
 * toward it and finishes this one. Both the back button and the back key go to help1 instead of
 * leaving the sequence, and feedback sends enterId 2.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.tormeren.home.activity.FeedbackActivity;

public class mobile_activity_help2 extends ActivityBase {

	TVButton lastHintButton = null;
	TVButton nextHintButton = null;
	Button backButton = null;
	View solutionLayout = null;
	View solutionContent = null;
	View solutionIcon = null;
	boolean solutionExpanded = false;
	TVButton feedbackButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_2);
		// HelpTwoTouchListener receives this activity; handleTouch holds the swipe rule.
		findViewById(R.id.layout_scrollview).setOnTouchListener(new HelpTwoTouchListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		nextHintButton = (TVButton) findViewById(R.id.iv_next_hint);
		lastHintButton = (TVButton) findViewById(R.id.iv_last_hint);
		backButton.setOnClickListener(clickListener);
		lastHintButton.setOnClickListener(clickListener);
		nextHintButton.setOnClickListener(clickListener);
		solutionLayout = findViewById(R.id.layout_solution);
		solutionLayout.setOnClickListener(clickListener);
		solutionIcon = findViewById(R.id.iv_icon_s);
		solutionContent = findViewById(R.id.layout_solution_content);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		feedbackButton.setOnClickListener(clickListener);
	}

	/**
	 * Restarts help1 instead of revealing it, because help1 finished itself when opening this
	 * page. The left-to-right slide mirrors goNext.
	 */
	final void goPrevious() {
		Intent i = new Intent(this, mobile_activity_help1.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		finish();
	}

	/**
	 * Slides right to left into help3, then finishes so that only one help page is on the stack.
	 */
	final void goNext() {
		Intent i = new Intent(this, mobile_activity_help3.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	/**
	 * X of the last ACTION_DOWN, the reference point for the swipe.
	 */
	public float touchDownX = 0;
	public float touchDownY = 0;

	/**
	 * Example: a down at x=200 and an up at x=600 gives 400, which is positive and over 300, so
	 * goPrevious runs. An up at x=0 gives -200, under the limit, so nothing happens.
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

	/**
	 * Back and last-hint share goPrevious, so this page has no exit that leaves the help sequence
	 * directly.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				goPrevious();
				break;
			case R.id.iv_last_hint:
				goPrevious();
				break;
			case R.id.iv_next_hint:
				goNext();
				break;
			case R.id.layout_solution:
				toggleSolution();
				break;
			case R.id.btn_feedback:
				openFeedback();
				break;
			}
		}
	};

	/**
	 * Flips solutionExpanded and changes the content visibility and icon rotation to match,
	 * starting from the collapsed state.
	 */
	public void toggleSolution() {
		if (solutionExpanded) {
			// collapse
			solutionExpanded = false;
			solutionContent.setVisibility(View.GONE);
			solutionIcon.setRotation(0);
		} else {
			// expand
			solutionExpanded = true;
			solutionContent.setVisibility(View.VISIBLE);
			solutionIcon.setRotation(90);
		}
	}

	public void openFeedback() {
		Intent i = new Intent(mobile_activity_help2.this, FeedbackActivity.class);
		// 2 identifies this page to the feedback screen.
		i.putExtra("enterId", 2);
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
		// Goes to help1 rather than leaving the sequence.
		goPrevious();
	}
}
