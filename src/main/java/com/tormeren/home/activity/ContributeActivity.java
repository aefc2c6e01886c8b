/*
 * onCreate builds the Volley queue, tints the status bar on KITKAT and later, and binds the views
 * with ButterKnife before wiring the clicks. Submitting trims both fields and stops with a toast
 * on the first empty one, before any request is made. Otherwise it posts a form built from final
 * locals captured at click time. Volley delivers the reply on the main thread to processData,
 * which only shows a toast, and the page stays open either way.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 投稿：与意见反馈同样的表单（内容、联系方式都必填），提交到社区接口（action=postContribution）。
 */
public class ContributeActivity extends Activity implements OnClickListener {

	private SystemBarTintManager tintManager;

	private RequestQueue mQueue = null;

	/**
	 * Set by ButterKnife.inject in onCreate; still null before that call.
	 */
	LinearLayout back = null;
	TextView post = null;
	EditText etContent = null;
	EditText etContact = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.post:
			submitContribution();
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// Below KITKAT nothing is changed and tintManager stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/** 投稿的回包：err 为 0 提示投稿成功，否则提示系统错误。 */
	final void processData(String responseString) {
		try {
			JSONObject jResult = new JSONObject(responseString);
			// A missing err reads -1 and counts as failure, as does any nonzero value.
			if (jResult.optInt("err", -1) == 0) {
				Toast.makeText(this, getResources().getString(R.string.contribute_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void submitContribution() {
		final String content = etContent.getText().toString().trim();
		// Because of the trim, content made only of whitespace is rejected as empty.
		if ("".equals(content)) {
			Toast.makeText(this, getResources().getString(R.string.contribute_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		final String contact = etContact.getText().toString().trim();
		if ("".equals(contact)) {
			Toast.makeText(this, getResources().getString(R.string.contact_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		// A POST whose form body Volley builds from getParams when it sends the request.
		StringRequest request = new StringRequest(Request.Method.POST,
				"http://api.example/homeAPI/apiHandle?",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							processData(response);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any transport or HTTP failure ends in the generic system error toast,
						// with no retry.
						Toast.makeText(ContributeActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "postContribution");
				map.put("content", content);
				map.put("contact", contact);
				return map;
			}
		};
		mQueue.add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contribute_layout);
		mQueue = Volley.newRequestQueue(this);
		Utils.getInstance().initUtils(this);
		initWindow();
		// Runs after setContentView so the views it looks up exist; the two listener calls below
		// rely on the fields it fills.
		ButterKnife.inject(this);
		back.setOnClickListener(this);
		post.setOnClickListener(this);
	}
}
