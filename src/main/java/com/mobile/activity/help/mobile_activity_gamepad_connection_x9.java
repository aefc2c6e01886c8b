/*
 * Shows the connection help page for the x9 gamepad and waits for the gamepad to appear. A
 * background thread reads the kernel input device list once a second. When the target device is
 * found, it posts to the main-thread handler, which opens the connected page and finishes this
 * one. The volatile finished flag, set by finish and onDestroy, stops both the loop and the
 * handler. The onClick* methods open help, feedback and settings pages on top without finishing
 * this one.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.tormeren.home.activity.FeedbackActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 手柄设置界面
 *
 */
public class mobile_activity_gamepad_connection_x9 extends ActivityBase {
	Button backButton = null;

	/**
	 * 初始化界面
	 */
	public void initView() {
		setContentView(R.layout.mobile_layout_activity_gamepad_x9);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		
		//无反应处理
		TVTextView noResponseText = (TVTextView)findViewById(R.id.tv_no_response);
		// The underline is added to the paint's other flags (anti-aliasing and the rest).
		noResponseText.getPaint().setFlags(noResponseText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		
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
		// Polling starts after the layout is set. If the device is already present, the connected
		// page opens right away.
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
	 * 已连接则跳转到已连接界面
	 */
	volatile boolean finished = false;
	/**
	 * Runs on the main thread because it is created as a field initializer. Once finished is true,
	 * it ignores messages, so the connected page cannot be opened twice.
	 */
	Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
            if (!finished) {
                if (msg.what == 1) {
                    goToConnectedX9();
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
                // Waits for the device to appear, the inverse of the connected page's loop.
                // Example: the device is absent at 0 s and 1 s and plugged in before 2 s. The
                // third read posts one message and the thread returns.
                while (true && !finished) {
                    isBind = isDeviceConnected();
                    if (isBind) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        return;
                    }
                    
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is logged, and the device list is read again without
                        // waiting.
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
	            // Runs cat as a child process and reads its output. Any exception, including a
	            // failed exec, is logged and counts as not connected.
	            process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
	            InputStream rawDevices = process.getInputStream();
	            InputStreamReader reader = new InputStreamReader(rawDevices);
	            BufferedReader bufReader = new BufferedReader(reader);
	            String line;
	            // Compares each line in lower case and stops at the first line that contains
	            // "name", one of the two target names and not the excluded substring. That line
	            // returns true; reaching the end of output returns false.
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
	    * 定位到手柄已连接界面
	    */
	   final void goToConnectedX9(){
		   // Opens the connected page, logs a fixed tag at error level and then finishes, which
		   // sets finished so the loop and handler stop.
		   startActivity(new Intent(this, mobile_activity_gamepad_connected_x9.class));
           Log.e("checkX9Connection" , "yes");
           finish();
	   }
	   
	   /**
	    * Setting finished after super.finish stops the poll loop at its next check and makes the
	    * handler drop any queued message.
	    */
	   @Override
	    public void finish() {
	        super.finish();
	        finished = true;
	    }
	   
    public void onClickDeveloper(View v) {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
        
    public void onClickFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("enterId", 1);
        startActivity(intent);
    }
    
    public void onClickNoResponse(View view){
    	// Opens the scan failure page on top. Polling keeps running underneath and can still
    	// redirect this page once the device appears.
    	startActivity(new Intent(this, mobile_activity_x9_scan_fail.class));
    }
    
    public void onClickXiaoYou(View view){
        startActivity(new Intent( this , mobile_activity_xiaoyou_instruction.class));
    }

    public void onClickNormalProblem(View view){
	    //进入常见问题
    	 startActivity( new Intent (this, mobile_activity_xiaoyou_normal_problem.class)); 
	}
    
    public void onClickBuyXiaoyou(View view){
    	startActivity(new Intent(this, mobile_activity_xiaoyou_instruction.class));
    }
}
