/*
 * Covers the screen until the first touch. That touch opens the driver settings, asks the main
 * activity to refresh and recheck its driver state, and closes this screen. Back and menu keys are
 * swallowed, so a touch is the only way out.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tormeren.config.AppHelper;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class ActivityMaskDriverDetect extends ActivityBase {

	private boolean handled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detect_mask);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The flag lets only the first touch-down act, even if more arrive before the finish
			// takes effect.
			if (!handled) {
				handled = true;
				AppHelper.openDriverSettings(this);
				
				if (ActivityMotionelf.getInstance() != null) {					
					ActivityMotionelf.getInstance().refreshDriverState();
					ActivityMotionelf.getInstance().checkDriver();
				}
				
				finish();
				return super.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}
}
