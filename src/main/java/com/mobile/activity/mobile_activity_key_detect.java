/*
 * Shows the name of each gamepad key pressed while the page has focus and consumes that key. Other
 * keys go to the default handling, so the back key still works.
 */
package com.mobile.activity;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 按键检测：显示手柄上按下的键。
 */
public class mobile_activity_key_detect extends ActivityBase {

	TextView keyText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_key_detect);
		keyText = (TextView) findViewById(R.id.tv_key);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key counts if its code is a gamepad button, or if its source holds all SOURCE_GAMEPAD
		// bits.
		if (KeyEvent.isGamepadButton(keyCode) || (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
			// Example: KEYCODE_BUTTON_A is shown as BUTTON_A.
			keyText.setText(KeyEvent.keyCodeToString(keyCode).replace("KEYCODE_", ""));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClickBack(View v) {
		finish();
	}
}
