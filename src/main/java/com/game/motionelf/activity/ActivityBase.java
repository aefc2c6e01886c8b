package com.game.motionelf.activity;

import android.app.Activity;

/**
 * 各页面的基类。
 */
public class ActivityBase extends Activity {
}
