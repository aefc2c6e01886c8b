/*
 * Shows the settings page for a connected x9et gamepad, watching the static
 * AppConfig.x9etConnected flag instead of the input device list. A background thread reads the
 * flag once a second. When the flag is false, the thread posts to the main-thread handler, which
 * opens the gamepad selection page and finishes this one. The finished flag set by finish stops
 * both the loop and the handler. The promotion text and the key test destination depend on the
 * XiaoyouState fields.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.mobile.activity.mobile_activity_driver;
import com.tormeren.home.activity.FeedbackActivity;
import com.mobile.activity.mobile_activity_key_detect;
import com.mobile.activity.mobile_activity_keymapping;
import com.velverex.AppConfig;
import com.motionelf.settings.XiaoyouState;

public class mobile_activity_gamepad_connected_x9et extends ActivityBase {
	Button backButton = null;
	TVButton keyMappingButton = null;
	TVButton originButton = null;
	
	//推广提示
	TVTextView kmPromotionText = null;
	TVTextView originPromotionText = null;
	
	/**
	 * 初始化界面
	 */
	public void initView() {
		setContentView(R.layout.mobile_layout_activity_gamepad_connected_x9et);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		keyMappingButton = (TVButton) findViewById(R.id.btn_km);
		originButton  = (TVButton)findViewById(R.id.btn_origin);
		//小优推广提示
		kmPromotionText = (TVTextView)findViewById(R.id.txt_promotion_km);
		originPromotionText = (TVTextView)findViewById(R.id.txt_promotion_origin);
		
		//按键测试文字加下划线
		TVTextView noResponseText = (TVTextView)findViewById(R.id.tv_key_test);
		// Sets the paint flags to the underline flag alone, so any flags the paint had before are
		// cleared.
		noResponseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
        //设置显示
		if(XiaoyouState.purchased > 0) {
        	// A purchased value above 0 shows the key mapping promotion; otherwise the origin
        	// promotion shows, so exactly one of the two is visible.
        	kmPromotionText.setVisibility(View.VISIBLE);
        	originPromotionText.setVisibility(View.GONE);
        }else {
        	kmPromotionText.setVisibility(View.GONE);
        	originPromotionText.setVisibility(View.VISIBLE);
        }
				
	}
	
	public View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_km:
				onClickKeyMapping(v);
				break;
			case R.id.btn_origin:
				onClickOrigin(v);
				break;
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
		// Polling starts after the views exist. If x9etConnected is already false, the first pass
		// of the loop posts the redirect.
		startDeviceCheck();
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

	/**
	 * 监听设备X9绑定状态
	 * 未绑定则跳转到连接设备界面
	 */
	boolean finished = false;
	/**
	 * Created by a field initializer on the main thread, so handleMessage runs there. Once
	 * finished is set, it drops pending messages instead of redirecting again.
	 */
	Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
            if (!finished) {
                if (msg.what == 1) {
                    goToGamepadSelection();
                }else{
                    startDeviceCheck();
                }	
            }
        }
	};
	
    private void startDeviceCheck(){
        new Thread(new Runnable() {		
            @Override
            public void run() {
                boolean isBind = false;
                // Runs until finished is set or the flag is seen false. Because the flag is read
                // once per second, a disconnect is noticed within about a second.
                while (true && !finished) {
                    // AppConfig.x9etConnected is read instead of scanning input devices. Once it is false,
                    // the page redirects to gamepad selection.
                    isBind = AppConfig.x9etConnected;
                    if (!isBind) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        return;
                    }
                    
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is logged, and the flag is read again without waiting.
                        e.printStackTrace();
                    }
                }           
            }
        }).start();     
    }

	   /**
	    * 定位到连接手柄界面
	    */
	   final void goToGamepadSelection(){
		   startActivity(new Intent(this, mobile_activity_gamepad_selection.class));
		   finish();
	   }
	   
       /**
        * Setting finished after super.finish stops the polling loop at its next check and makes
        * the handler ignore later messages.
        */
       @Override
	    public void finish() {
	        super.finish();
	        finished = true;
	    }
       
    public void onClickDeveloper(View v) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        // Developer settings and feedback both replace this page instead of stacking on it.
        finish();
    }
        
    public void onClickFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
        finish();
    }
    
    public void onClickKeyTest(View view) {    	
    	// The key mapping page opens only when purchased is above 0, disabled is not 1, authorized
    	// is 1 and connectedMode is 1. Every other combination opens key detect. Example:
    	// purchased 1 with authorized 0 leads to key detect.
    	if (XiaoyouState.purchased > 0){  //可能小优已购买
    		//需要小优已授权，并且连接成功是小优状态
    		if(XiaoyouState.disabled != 1&&XiaoyouState.authorized== 1&&XiaoyouState.connectedMode == 1){
    			startActivity(new Intent( this , mobile_activity_keymapping.class));
    		}else{
    			startActivity(new Intent( this , mobile_activity_key_detect.class));
    		}
    	}else{
    		startActivity(new Intent( this , mobile_activity_key_detect.class));
    	}
    }
    
    //按键管理
    public void onClickKeyMapping(View v){
    	// Started through the main activity instance, and this page is not finished.
    	Intent intent = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
		ActivityMotionelf.getInstance().startActivity(intent);
    }
    
    //原厂优化
    public void onClickOrigin(View view){
    	// Sends type 2 and maintype 1 as message 5 to the main activity's handler when an instance
    	// exists, then finishes this page either way.
    	Bundle b = new Bundle();
		b.putInt("type", 2);
		b.putInt("maintype", 1);	
		Message m = new Message();
		m.what = 5;
		m.obj = b;
		if( ActivityMotionelf.getInstance()!=null)
			ActivityMotionelf.getInstance().mainHandler.sendMessage(m);		
		finish();
    }
    
    public void onClickXiaoYou(View view){
        startActivity(new Intent( this , mobile_activity_xiaoyou_instruction.class));
		finish();
    }

    public void onClickNormalProblem(View view){
	    //进入常见问题
    	 startActivity( new Intent (this, mobile_activity_xiaoyou_normal_problem.class)); 
		 finish();
	}
    
    /**
     * Goes to the same destination as onClickXiaoYou and also finishes this page.
     */
    public void onClickBuyXiaoyou(View view){
    	startActivity( new Intent(this , mobile_activity_xiaoyou_instruction.class));
    	finish();
    } 

}
