/*
 * Shows the settings page for a connected gamepad and keeps checking that the gamepad stays
 * connected. onCreate builds the view and starts a background thread that reads the kernel input
 * device list once a second. When the target device is missing, the thread posts to the
 * main-thread handler, which opens the gamepad selection page and finishes this one. The volatile
 * finished flag, set by finish and onDestroy, stops both the polling loop and the handler. Which
 * promotion text shows and which key test page opens depend on the static XiaoyouState fields.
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
import com.motionelf.settings.XiaoyouState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 手柄设置界面
 *
 */
public class mobile_activity_gamepad_connected_x9 extends ActivityBase {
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
		setContentView(R.layout.mobile_layout_activity_gamepad_connected_x9);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		keyMappingButton = (TVButton) findViewById(R.id.btn_km);
		originButton  = (TVButton)findViewById(R.id.btn_origin);
		
		kmPromotionText = (TVTextView)findViewById(R.id.txt_promotion_km);
		originPromotionText = (TVTextView)findViewById(R.id.txt_promotion_origin);
		
		//键位管理文字加下划线
		TVTextView keyMgrText = (TVTextView)findViewById(R.id.tv_1);
		// The underline is added to the paint's other flags (anti-aliasing and the rest).
		keyMgrText.getPaint().setFlags(keyMgrText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		
		//按键测试文字加下划线
		TVTextView noResponseText = (TVTextView)findViewById(R.id.tv_key_test);
		noResponseText.getPaint().setFlags(noResponseText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		
        //设置显示
		if(XiaoyouState.purchased > 0) {  //小优已购状态
        	// A purchased value above 0 shows the key mapping promotion and hides the origin one.
        	// A value of 0 or below does the reverse, so exactly one of the two texts is visible.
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
		// The device check starts last, after the views exist. If the device is already absent,
		// the handler redirects at once.
		startDeviceCheck();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed without finish (a rotation): the poll thread of this instance ends too.
		finished = true;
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
	volatile boolean finished = false;
	/**
	 * Created by a field initializer on the main thread, so handleMessage runs there and may start
	 * activities. It drops messages once finished is true, so a message queued before finish
	 * cannot open the selection page a second time.
	 */
	Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
            if (!finished) {
                if (msg.what == 1) {
                    goToGamepadSelection();
                }else{
                    // Any message other than 1 restarts polling on a new thread.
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
                // The loop ends when finished becomes true, returning without posting, or after
                // posting one message when the device is absent. Example: the device is present at
                // 0 s and 1 s and unplugged before 2 s. The third read returns false and one
                // message with what 1 is sent.
                while (true && !finished) {
                    isBind = isDeviceConnected();
                    if (!isBind) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        return;
                    }
                    
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is logged, and the loop checks again without the one-second
                        // wait.
                        e.printStackTrace();
                    }
                }           
            }
        }).start();     
    }

	/** 判断是否已经连接 */
	   public boolean isDeviceConnected() {
	        java.lang.Process process = null;
	        try {
	            // Runs cat as a child process and reads its standard output. Any exception,
	            // including a failed exec, is logged and counts as not connected.
	            process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
	            InputStream rawDevices = process.getInputStream();
	            InputStreamReader reader = new InputStreamReader(rawDevices);
	            BufferedReader bufReader = new BufferedReader(reader);
	            String line;
	            // Reads line by line, comparing in lower case, until a line contains "name",
	            // contains one of the two target names and lacks the excluded substring. That line
	            // returns true; the end of output returns false.
	            do {
	                // 一直从bufReader中读，所以要放到while里
	                line = bufReader.readLine();
	                if (line == null)
	                    // 读到结尾就结束，返回false
	                    return false;                               
	            } while ((!line.toLowerCase().contains("name")) || ((!line.toLowerCase().contains("tormeren motionelf"))&& (!line.toLowerCase().contains("feizhi")))
	                || line.toLowerCase().contains("feizhix9e"));//如果不是目标设备的name行，就继续读文件
	            return true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            // Ends the child and closes its streams on every return.
	            if (process != null)
	                process.destroy();
	        }
	        return false;
	    }
	
	   /**
	    * 定位到连接手柄界面
	    */
	   final void goToGamepadSelection(){
		   // Starts the selection page first and then finishes, which sets finished and stops the
		   // polling thread.
		   startActivity(new Intent(this, mobile_activity_gamepad_selection.class));
		   finish();
	   }
	   
	   /**
	    * Calls super first and then sets finished, so the loop stops at its next check and the
	    * handler ignores later messages, whichever click handler called finish.
	    */
	   @Override
	    public void finish() {
	        super.finish();
	        finished = true;
	    }
	   
    public void onClickDeveloper(View v) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        // Unlike the connection page, this page finishes after opening developer settings or
        // feedback.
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
    	// is 1 and connectedMode is 1. In every other case the key detect page opens. Example:
    	// purchased 1, authorized 1 and connectedMode 0 lead to key detect.
    	if (XiaoyouState.purchased > 0){ //可能小优已购买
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
    	// The intent is built and started from the main activity instance returned by
    	// ActivityMotionelf.getInstance, not from this page, and this page stays open.
    	Intent intent = new Intent(ActivityMotionelf.getInstance(), mobile_activity_driver.class);
		ActivityMotionelf.getInstance().startActivity(intent);
    }
    
    //原厂优化
    public void onClickOrigin(View view){
    	// Packs type 2 and maintype 1 into a bundle and sends it as message 5 to the main
    	// activity's handler, which does the work there. If no instance exists, nothing is sent,
    	// but this page finishes in both cases.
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
     * 连接失败问题
     */
    public void onClickConnectFail(View view){
    	// Opens the pairing page without finishing this one. Polling keeps running while that page
    	// is on top and can still redirect and finish this page.
    	startActivity( new Intent(this , mobile_activity_gamepad_connection_x9_pair.class));
    }
    
    public void onClickBuyXiaoyou(View view){
    	startActivity( new Intent(this , mobile_activity_xiaoyou_instruction.class));
    	finish();
    } 
}
