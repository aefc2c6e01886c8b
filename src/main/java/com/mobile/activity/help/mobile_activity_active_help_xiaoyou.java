/*
 * Displays activation help steps and links to related pages. onCreate stores the screen metrics in
 * DisplayUtil before initView inflates the layout, and initView recolors part of the first step's
 * text. The public onClick* methods take a View and start other pages without finishing this one,
 * so Back returns here.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.tormeren.home.activity.FeedbackActivity;

/**
 * 小优帮助页面
 *
 */
public class mobile_activity_active_help_xiaoyou extends ActivityBase {
	Button backButton = null;

	public void initView(){
		setContentView(R.layout.mobile_layout_activity_active_2);
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		TVTextView tv = (TVTextView) findViewById(R.id.tv_txt_1);
		String st_str = getResources().getString(R.string.str_active_help_xy_step1);
        SpannableString ss = new SpannableString(st_str);
        // Colors the characters at indexes 6 through 10, since end index 11 is exclusive.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored. The string
        // resource must be at least 11 characters long, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(0xFF008BD3), 6, 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
        tv.setText(ss);
		
	}
	
	public View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView, so the metrics are already in DisplayUtil when the layout is
		// inflated.
		initDisplayMetrics();
		initView();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, so the Back key acts the same as the on-screen back button.
		finish();
	}
	
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}
	
	public void onClickDeveloper(View v){
		startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
		
	}
	
	public void onClickFeedback(View v){
		Intent intent = new Intent(this, FeedbackActivity.class);
		intent.putExtra("enterId", 1);
		startActivity(intent);
	}
	
	public void onClickXiaoYou(View v){
    	 startActivity( new Intent (this, mobile_activity_xiaoyou_instruction.class)); 
	}

	public void onClickNormalProblem(View v){
	    //进入常见问题
    	 startActivity( new Intent (this, mobile_activity_xiaoyou_normal_problem.class)); 
	}
	
	/**
	 * Opens the same instruction page as onClickXiaoYou.
	 */
	public void onClickBuyXiaoyou(View view) {
		startActivity(new Intent(this, mobile_activity_xiaoyou_instruction.class));
	}
}
