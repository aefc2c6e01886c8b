/*
 * The caller passes texts as string extras, and each missing one hides its view, so a dialog
 * without cancel shows only confirm. Every exit, the back key included, goes through close, which
 * always reports RESULT_OK. Callers must therefore read the choice from the result extra, not from
 * the result code.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * 对话框页：标题 title、说明 desc、确认 confirm、取消 cancel（没有的不显示），checkbox 为 true 时有“不再提醒”。
 * 返回 RESULT_OK，result 为 0 取消、1 确认；勾了“不再提醒”时为 10。
 */
public class mobile_activity_common_dialog extends ActivityBase {

	CheckBox noMoreBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_layout_common_dialog);
		showExtra(R.id.tv_title, "title");
		showExtra(R.id.tv_desc, "desc");
		showExtra(R.id.btn_confirm, "confirm");
		showExtra(R.id.btn_cancel, "cancel");
		noMoreBox = (CheckBox) findViewById(R.id.cb_no_more);
		noMoreBox.setVisibility(getIntent().getBooleanExtra("checkbox", false) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides the view with GONE when the extra is absent, so it takes no room in the layout.
	 */
	private void showExtra(int id, String name) {
		String text = getIntent().getStringExtra(name);
		TextView view = (TextView) findViewById(id);
		if (text == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}

	public void onClickConfirm(View v) {
		close(1);
	}

	public void onClickCancel(View v) {
		close(0);
	}

	@Override
	public void onBackPressed() {
		close(0);
	}

	private void close(int result) {
		Intent data = new Intent();
		// A ticked checkbox wins over the button pressed: confirm and cancel both return 10 then.
		data.putExtra("result", noMoreBox.isChecked() ? 10 : result);
		setResult(RESULT_OK, data);
		finish();
		// Called right after finish so the closing uses the scale animations instead of the
		// default transition.
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
}
