/*
 * Collects a feedback text and a contact string and posts them as form fields through a Volley
 * queue created in onCreate. Views are bound by ButterKnife after setContentView, then init wires
 * the back and post clicks and a length watcher on the text. submitFeedback validates both fields
 * and enqueues a POST, and processData turns the JSON reply into a success or error toast. The
 * queue is stopped when the activity is destroyed.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class FeedbackActivity extends Activity implements OnClickListener {

	private SystemBarTintManager tintManager;
	
	public static final String tag = "FeedbackActivity";
	
	/**
	 * Created in onCreate and stopped in onDestroy; submitFeedback relies on it existing.
	 */
	private RequestQueue mQueue = null;
	
	/**
	 * Package-private because FeedbackActivity$$ViewInjector assigns them directly; they stay null
	 * until onCreate reaches ButterKnife.inject.
	 */
	LinearLayout back = null;
    TextView post = null;
    EditText etContent = null;
    EditText etContact = null;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.back:
			finish();
			break;
		case R.id.post:
			submitFeedback();
			break;
		default:
			break;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {

		// On KitKat and later the status bar is made translucent and tinted with the title colour;
		// older versions keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(
					R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}
	
	final void processData(String responseString) {
		try {
			JSONObject jResult = new JSONObject(responseString);
			// Success requires "err" to be present, non-null and equal to 0; a missing err shows
			// the error toast, and a non-numeric err or malformed JSON throws into the catch,
			// which shows the same toast.
			if((jResult.has("err") && !jResult.isNull("err")) && (jResult.getInt("err") == 0)) {
				String feedback = getResources().getString(R.string.feedback_success);
				Toast.makeText(this, feedback, Toast.LENGTH_SHORT).show();
			}
			else {
				String systemError = getResources().getString(R.string.system_err);
				Toast.makeText(this, systemError, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void submitFeedback() {
		
		// Trimmed, so text of only spaces counts as empty and is rejected with a toast before any
		// request is made.
		final String feedbackContent = etContent.getText().toString().trim();
		if((feedbackContent == null) || ("".equals(feedbackContent))) {
			String empty = getResources().getString(R.string.feedback_empty);
			Toast.makeText(this, empty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Checked only after the content passes, so when both are empty only the content message
		// appears.
		final String feedbackContact = etContact.getText().toString().trim();
		if((feedbackContact == null) || ("".equals(feedbackContact))) {
			String emptyContact = getResources().getString(R.string.contact_empty);
			Toast.makeText(this, emptyContact, Toast.LENGTH_SHORT).show();
			return;
		}
		
		final String feedbackUrl = "http://api.example/homeAPI/apiHandle?";
		
		StringRequest mySubmitFeedRequest = new StringRequest(
				Request.Method.POST,
				feedbackUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(response != null) {
							processData(response);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						String systemError = getResources().getString(R.string.system_err);
						Toast.makeText(FeedbackActivity.this, systemError, Toast.LENGTH_SHORT).show();
					}
				}) {
			// POST form fields carrying the feedback text and the contact
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("content", feedbackContent);
				map.put("contact", feedbackContact);
				// The gamepad guide pages tell where the feedback comes from.
				if (getIntent().hasExtra("enterId")) {
					// The 0 default is never used because hasExtra is checked first; the id is
					// sent as its decimal string.
					map.put("enterId", String.valueOf(getIntent().getIntExtra("enterId", 0)));
				}
				return map;
			}
		};
		// Returns at once; the reply arrives later in onResponse or onErrorResponse, and a null
		// response body is ignored.
		mQueue.add(mySubmitFeedRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback_layout);
		mQueue = Volley.newRequestQueue(this);
		Utils.getInstance().initUtils(this);
		initWindow();
		// Must follow setContentView, since the injector finds views in the inflated layout, and
		// must precede init, which dereferences the bound fields.
		ButterKnife.inject(this);
		init();
	}
	
	private void init() {
		back.setOnClickListener(this);
		post.setOnClickListener(this);
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				int length = etContent.getText().length();
				// Once the text exceeds 200 characters a toast is shown and the last character is
				// removed, e.g. 201 becomes 200; the setText call fires this watcher again, but at
				// 200 the check fails, so it does not loop.
				if(length > 200) {
					String err = getResources().getString(R.string.limit);
					Toast.makeText(FeedbackActivity.this, err, Toast.LENGTH_SHORT).show();
					etContent.setText(etContent.getText().toString().substring(0, length-1));
    				// setText moves the cursor, so it is put back at the end.
    				etContent.setSelection(etContent.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQueue.stop();
	}
}
