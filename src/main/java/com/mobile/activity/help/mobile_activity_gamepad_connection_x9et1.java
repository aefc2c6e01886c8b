/*
 * Shows the connection steps for the x9et remote and links to help, feedback and system settings.
 * onResume checks the static AppConfig.x9etConnected flag each time the page becomes visible,
 * including after a return from Bluetooth settings. When the flag is true, this page is replaced
 * by the connected x9et page.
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
import com.velverex.AppConfig;

/**
 * 连接设备帮助页面
 *
 */
public class mobile_activity_gamepad_connection_x9et1 extends ActivityBase {
	Button backButton = null;

	/**
	 * 初始化界面
	 */
	public void initView() {
		setContentView(R.layout.mobile_layout_activity_gamepad_x9et_1);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		//第三步标题带有下划线
		TVTextView thirdStep = (TVTextView)findViewById(R.id.tv_step_3_title);
		// Sets the paint flags to the underline flag alone, clearing any flags that were set
		// before.
		thirdStep.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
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
		initDisplayMetrics();
		initView();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // The flag is checked on resume, not polled. A connection made while this page stays
        // visible shows only after the user leaves the page and comes back.
        if(AppConfig.x9etConnected){
            startActivity(new Intent(this, mobile_activity_gamepad_connected_x9et.class));
            // Finishing after starting the connected page keeps this help page out of the back
            // stack.
            finish();
        }
    }

	@Override
	public void onBackPressed() {
		finish();
	}

	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setDisplayMetrics(dm);
	}

	   
    public void onClickDeveloper(View v) {
        // Opens developer settings on top. Coming back runs onResume and its connection check.
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
        
    public void onClickFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }
    
    public void onClickXiaoYou(View view){
        startActivity(new Intent( this , mobile_activity_xiaoyou_instruction.class));
    }

    public void onClickNormalProblem(View view){
	    //进入常见问题
    	 startActivity( new Intent (this, mobile_activity_xiaoyou_normal_problem.class)); 
	}
    
    public void onClickBuyXiaoyou(View view) {
        startActivity(new Intent(this, mobile_activity_xiaoyou_instruction.class));
    }
    
    /**
     * Opens the system Bluetooth settings. On return, onResume checks x9etConnected again.
     */
    public void onClickReconnect(View view){
        //进入搜索设置
        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
    }
    
}
