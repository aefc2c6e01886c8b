/*
 * onCreate first sets a canceled result, so closing the page reports no login. A submit checks
 * both fields, then posts them. processData then either stores the user and finishes with
 * RESULT_OK, or shows a toast and leaves the form open for another try. The username is trimmed
 * but the password is taken as typed, so spaces in it are kept. Transport failures show the
 * generic system error, and a reply that is not JSON is only logged.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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
import com.tormeren.login.manager.LoginManager;
import com.game.motionelf.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录页：用户名和密码向社区接口登录（action=login）。成功后把用户记在 LoginManager 和 Utils，
 * 返回 RESULT_OK 与 result=0；返回键或 back 不登录，result 为 1。
 */
public class FeizhiLoginActivity extends Activity implements OnClickListener {

	private SystemBarTintManager tintManager;

	private RequestQueue mQueue = null;

	EditText etUsername = null;
	EditText etPassword = null;
	LinearLayout llBack = null;
	TextView login = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.login_button:
			submitLogin();
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	/** 登录的回包：err 为 0 且 data 带 uid 时记下用户并返回，否则提示用户名或密码错误。 */
	final void processData(String response, String username, String password) {
		try {
			JSONObject jResult = new JSONObject(response);
			JSONObject data = jResult.optJSONObject("data");
			// optLong gives 0 for a missing or non-numeric uid, so such a reply fails like a
			// nonzero err; a missing err reads -1.
			if (jResult.optInt("err", -1) == 0 && data != null && data.optLong("uid") > 0) {
				long uid = data.getLong("uid");
				// username and password are the values captured at click time, not re-read from
				// the fields.
				LoginManager.getInstance().login(uid, username, password);
				// The cast keeps the low 32 bits, so ids up to Integer.MAX_VALUE pass unchanged.
				Utils.getInstance().setCurrUid((int) uid);
				Intent result = new Intent();
				// 0 marks success, against the 1 that onCreate set for leaving without login.
				result.putExtra("result", 0);
				setResult(RESULT_OK, result);
				finish();
			} else {
				Toast.makeText(this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void submitLogin() {
		final String username = etUsername.getText().toString().trim();
		final String password = etPassword.getText().toString();
		// Either empty field stops the submit before any request is made; a space-only username
		// counts as empty after the trim.
		if ("".equals(username) || "".equals(password)) {
			Toast.makeText(this, getResources().getString(R.string.login_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		StringRequest loginRequest = new StringRequest(Request.Method.POST,
				"http://api.example/homeAPI/apiHandle?",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (response != null) {
							processData(response, username, password);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(FeizhiLoginActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "login");
				map.put("username", username);
				map.put("password", password);
				// cookie and hmac go out as empty strings with every login.
				map.put("cookie", "");
				map.put("hmac", "");
				return map;
			}
		};
		mQueue.add(loginRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_layout);
		mQueue = Volley.newRequestQueue(this);
		Utils.getInstance().initUtils(this);
		initWindow();
		// Fills llBack and login, which the next two lines use, so it must follow setContentView.
		ButterKnife.inject(this);
		llBack.setOnClickListener(this);
		login.setOnClickListener(this);
		// Until a login succeeds, closing the page tells the caller "not signed in".
		Intent result = new Intent();
		result.putExtra("result", 1);
		// Set here so that back, finish or the back key all return this, until processData
		// replaces it.
		setResult(RESULT_CANCELED, result);
	}
}
