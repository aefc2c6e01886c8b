/*
 * Guides the user through pairing the remote in the system Bluetooth settings. onResume checks the
 * static AppConfig.x9etConnected flag each time the page is shown and skips to the connected x9et
 * page when the flag is true; no background polling runs here. Tapping the pair-success link asks
 * in the common dialog whether to go to key mapping, and onActivityResult acts on the answer sent
 * back under request code 1.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_common_dialog;
import com.mobile.activity.mobile_activity_driver;
import com.tormeren.home.activity.FeedbackActivity;
import com.velverex.AppConfig;

/**
 * 遥控器处于配对状态下界面
 * */
public class mobile_activity_gamepad_connection_x9_pair extends ActivityBase {
    Button backButton = null;
       /**
        * Runs on first show and on every return, for example from Bluetooth settings. Once x9etConnected
        * is true, the page skips to the connected page and finishes.
        */
       @Override
       public void onResume() {
           super.onResume();
           if(AppConfig.x9etConnected){
               startActivity(new Intent(this, mobile_activity_gamepad_connected_x9et.class));
               finish();
           }
       }
    /**
     * 初始化界面
     */
    public void initView() {
        setContentView(R.layout.mobile_layout_activity_gamepad_x9_pair);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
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
    public void onBackPressed() {
        finish();
    }

    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayUtil.setDisplayMetrics(dm);
    }
    
    public void onClickDeveloper(View v) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
        
    public void onClickFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }
    
    public void onClickNormalProblem(View view){
        //进入常见问题
        startActivity( new Intent (this, mobile_activity_xiaoyou_normal_problem.class)); 
    }
    
    public void onClickBuyXiaoyou(View view) {
        startActivity(new Intent(this, mobile_activity_xiaoyou_instruction.class));
    }
    
    public void onClickPairFail(View view){
        // Opens the pair failure page on top, and this page stays in the back stack.
        startActivity(new Intent(this , mobile_activity_gamepad_pair_fail.class));
    }
    
    public void onClickPairSucc(View view){
        // Request code 1 must match the check in onActivityResult. Unlike the activation help
        // dialog, this one gets both confirm and cancel labels.
        Intent it = new Intent(this , mobile_activity_common_dialog.class);
        it.putExtra("title", getResources().getString(R.string.st_active_keymapping));
        it.putExtra("desc", getResources().getString(R.string.st_active_keymapping_desc));
        it.putExtra("confirm", getResources().getString(R.string.str_button_yes));
        it.putExtra("cancel", getResources().getString(R.string.str_button_no));
        startActivityForResult(it, 1);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }
    
    
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data){       
    	   // Only RESULT_OK with request code 1 is handled. The result extra defaults to 0, which
    	   // does nothing, and only 1 starts the driver page through the main activity and
    	   // finishes this page. Example: result 1 leads to the driver page; result 2 leaves this
    	   // page shown.
    	   if(resultCode == RESULT_OK) {
    		  if(requestCode == 1) {   			 
    			   int code = data.getIntExtra("result", 0);
    			   if(code != 0){				  
    				   if(code == 1) {//是
    					//跳到小优主界面
    					   Intent it = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
    					   ActivityMotionelf.getInstance().startActivity(it);
    					   finish();   					   					   
    				   }
    			   }
    		   }
    	   }
       }
  
    public void onClickSearchFail(View view){
        // Opens the search failure page on top without finishing this one.
        startActivity(new Intent(this , mobile_activity_gamepad_search_fail.class));
    }
    
    /**
     * Opens the system Bluetooth settings. On return, onResume checks x9etConnected again.
     */
    public void onClickStartPair(View view){
        //进入搜索设置
        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
    }
    
    public void onClickXiaoYou(View view){
        startActivity(new Intent( this , mobile_activity_xiaoyou_instruction.class));
    }
}
