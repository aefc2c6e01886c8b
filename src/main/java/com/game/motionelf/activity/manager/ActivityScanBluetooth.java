/*
 * Runs a scan screen that keeps the display on and allows only one live copy, tracked through the
 * static instance. onCreate starts ScanBluetoothRunnable on a new thread, makes the logo blink,
 * and sends message 0 to ScanBluetoothHandler; both the runnable and the handler receive this
 * activity. Back stores result 1 and closes, and menu is swallowed.
 */
package com.game.motionelf.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityScanBluetooth extends ActivityBase {

	public static ActivityScanBluetooth instance = null;
	
	TVTextView countDownText = null;
	private ImageView handleLogo = null;
	
	/**
	 * Becomes true when finish runs and is never reset in this class.
	 */
	boolean finished = false;
	int countDown = 40;
		
	public void startScan() {

		Thread thread = new Thread(new ScanBluetoothRunnable(this));
		thread.start();
		
	}	
	
	/**
	 * Only stores RESULT_OK with the code under "result"; the caller must still call finish.
	 */
	public void finishWithResult(int resultCode) {
		Intent it = new Intent();
		it.putExtra("result", resultCode);
		this.setResult(Activity.RESULT_OK, it);
	}
	
	Handler handler = new ScanBluetoothHandler(this);
	
	@Override
	public void finish() {
		super.finish();
		finished = true;
		// Cleared so a later launch can register itself as the instance; a duplicate that
		// finishes leaves the running copy registered.
		if (instance == this) {
			instance = null;
		}
		overridePendingTransition(R.anim.scale_in,R.anim.scale_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The keep-screen-on flag is added even for a duplicate copy that then finishes at once.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		// A second copy finishes at once and sets nothing up.
		if (instance == null) {
			instance = this;
		} else {
			this.finish();
			return;
		}
		
		setContentView(R.layout.activity_scan_ble);

		countDownText = (TVTextView )findViewById(R.id.txtCountDown);
		handleLogo = (ImageView) findViewById(R.id.iv_handle_logo);
	
		// Alpha runs from 1 to 0 over 70 ms and back again, repeating forever after a 50 ms
		// offset, which makes the logo flash.
		Animation animationbounce = new AlphaAnimation(1.0f,0.0f);
		animationbounce.setRepeatMode(Animation.REVERSE); 		
		animationbounce.setDuration(70);  //动画持续时间
		animationbounce.setRepeatCount(Animation.INFINITE); //设置动画重复次数
		animationbounce.setStartOffset(50);
		handleLogo.setAnimation(animationbounce);
		animationbounce.startNow();    

		startScan();
		
		handler.sendEmptyMessage(0);						
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(1);
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
