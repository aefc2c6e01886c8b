/*
 * Shows help images, given as drawable ids in the launching intent, one at a time in a single
 * image view. onCreate reads the extras and setupViews draws the first image. Left and right keys
 * then page through the list, and stepping past the last image closes the screen. A positive
 * period instead posts a delayed runnable and turns every key into a no-op.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.util.BitmapUtil;
import com.common.util.ViewScaler;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityHelpImage extends ActivityBase {

	int[] images;
	int currentIndex = 0;
	View rootView = null;
	ImageView imageView = null;
	/**
	 * Delay in milliseconds from the "period" extra; 0 leaves the screen key-driven with no timer
	 * posted.
	 */
	int period = 0;
	private boolean showBackground = true;
	
	private View.OnClickListener clickListener = new HelpImageClickListener(this);
	
	private void setupViews() {
		rootView = findViewById(R.id.layout_root);
		rootView.setOnClickListener(clickListener);
		
		ViewScaler.scale(rootView);
		
		imageView = (ImageView) findViewById(R.id.iv_bg);
		if (showBackground) {
			imageView.setImageBitmap(BitmapUtil.readBitmap(ActivityHelpImage.this, images[currentIndex]));
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_help_image);
		
		images = getIntent().getIntArrayExtra("reslist");
		period = getIntent().getIntExtra("period", 0);
		showBackground  = getIntent().getBooleanExtra("background", true);
				
		setupViews();
		
		if (period > 0) {
			Handler h = new Handler();
			h.postDelayed(new HelpImageTimeoutRunnable(this), period);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// While a timer is set, every key is consumed, so keys neither page nor close the screen.
		if (period > 0) {
			return true;
		}
				
		// With a single image, any key closes the screen and is still passed on to the base class.
		if (images.length == 1) {
			finish();
			return super.onKeyDown(keyCode, event);
		} else {				
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				currentIndex -= 1;
				if (currentIndex >= images.length) {
					finish();
				} else if (currentIndex < 0) {
					// Pressing left on the first image clamps the index back to 0 and keeps the
					// shown image.
					currentIndex = 0;
				} else {
					imageView.setImageBitmap(BitmapUtil.readBitmap(ActivityHelpImage.this, images[currentIndex]));
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				currentIndex += 1;
				// With three images, a right press at index 2 gives 3, which equals the length, so
				// the screen finishes.
				if (currentIndex >= images.length) {
					finish();
				} else {
					imageView.setImageBitmap(BitmapUtil.readBitmap(ActivityHelpImage.this, images[currentIndex]));
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return true;
	}
}
