/*
 * First help page. It offers a swipe gesture and a solution section that can be expanded and
 * collapsed. HelpOneTouchListener on the scroll view is given this activity. handleTouch turns a
 * long horizontal drag into goBack or goNext, the same actions as the back and next buttons. The
 * feedback button and the back key complete the page's exits.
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

/**
 * First page of the help sequence (help1, help2, help3, help3_1). Each step finishes the current
 * page, so only one page is on the back stack.
 */
public class mobile_activity_help1 extends ActivityBase {

	Button backButton = null;
	TVButton nextHintButton = null;
	View solutionLayout = null;
	View solutionContent = null;
	View solutionIcon = null;
	/**
	 * Starts false. toggleSolution changes it together with the content visibility and icon
	 * rotation, so all three should change only there.
	 */
	boolean solutionExpanded = false;
	TVButton feedbackButton = null;

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_help_1);
		findViewById(R.id.layout_scrollview).setOnTouchListener(new HelpOneTouchListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		nextHintButton = (TVButton) findViewById(R.id.iv_next_hint);
		backButton.setOnClickListener(clickListener);
		nextHintButton.setOnClickListener(clickListener);
		solutionLayout = findViewById(R.id.layout_solution);
		solutionLayout.setOnClickListener(clickListener);
		solutionIcon = findViewById(R.id.iv_icon_s);
		solutionContent = findViewById(R.id.layout_solution_content);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		feedbackButton.setOnClickListener(clickListener);
	}

	/**
	 * Only finishes, because no earlier help page exists; the user returns to whatever opened
	 * help1.
	 */
	final void goBack() {
		finish();
	}

	/**
	 * The slide animation is set right after startActivity so that it applies to this switch, then
	 * the page finishes.
	 */
	final void goNext() {
		Intent i = new Intent(this, mobile_activity_help2.class);
		startActivity(i);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				goBack();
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
	 * X position of the last ACTION_DOWN, used as the start point of the swipe distance.
	 */
	public float touchDownX = 0;
	public float touchDownY = 0;

	/**
	 * Example: a down at x=500 and an up at x=100 gives -400, which is over 300 and negative, so
	 * goNext runs. An up at x=700 gives 200, and nothing happens. A difference of exactly 300 does
	 * not count. The method always returns Activity.onTouchEvent's answer for the event.
	 */
	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			touchDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(event.getX() - touchDownX) > 300) {
				if (event.getX() - touchDownX > 0) {
					goBack();
				} else {
					goNext();
				}
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Expanded shows the content with the icon at 90 degrees; collapsed hides it with GONE,
	 * freeing its space, and sets 0 degrees.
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
		Intent i = new Intent(mobile_activity_help1.this, FeedbackActivity.class);
		// Each help page sends its own number: 1 here, 2 and 3 on the next pages.
		i.putExtra("enterId", 1);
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
		// The back key acts like the back button.
		goBack();
	}
}
