/*
 * Lets the user write a reply to a comment on an info item and posts it through a Volley queue.
 * The info id, the pid of the comment being replied to and a hint come from the launching intent,
 * and the keyboard is opened on the comment field at start. A successful reply is parsed into an
 * InfoCommentEntity and returned to the caller as an OK result with commentedPid and a success
 * flag, while leaving with back sets that flag to false. Any error shows a toast and keeps the
 * screen open.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.tormeren.home.entity.InfoCommentEntity;
import com.tormeren.home.misc.Utils;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class InfoCommentReplyActivity extends Activity implements OnClickListener {
    
	private SystemBarTintManager tintManager;
	public static final String tag = "InfoCommentReplyActivity";
	private RequestQueue mQueue = null;
	
    LinearLayout back;
    TextView post;
    EditText comment;
    
    /**
     * Replaced by the "hint" extra in onCreate, which is null when the extra is absent.
     */
    private String hint = "";
    
    /**
     * Both default to 0 when the intent lacks the extra, and are sent as decimal strings in the
     * POST.
     */
    int infoId = 0;
    int commentedPid = 0;
    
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
    
    private void initView() {
    	back.setOnClickListener(this);
    	post.setOnClickListener(this);
    	comment.setHint(hint);
    	
    	// The field is made focusable and focused before showSoftInput, so the keyboard opens for
    	// it as the screen appears.
    	comment.setFocusable(true);   
    	comment.setFocusableInTouchMode(true);   
    	comment.requestFocus();   
    	InputMethodManager inputManager = (InputMethodManager)comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
    	inputManager.showSoftInput(comment, InputMethodManager.SHOW_FORCED);  
    	
    	comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				// Any non-empty text, even spaces, gives the post button its active look;
				// sendComment still rejects blank text after trimming.
				if(comment.getText().length() > 0) {
					InfoCommentReplyActivity.this.post.setTextColor(getResources().getColor(R.color.white));
					InfoCommentReplyActivity.this.post.setBackgroundResource(R.drawable.deliver_border_active);
				}
				else {
					InfoCommentReplyActivity.this.post.setTextColor(getResources().getColor(R.color.post_default));
					InfoCommentReplyActivity.this.post.setBackgroundResource(R.drawable.deliver_border_default);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}    		
    	});
    }
  
	final void processData(String responseString) {
		try {
			JSONObject jResult = new JSONObject(responseString);
			// Anything other than a numeric err of 0 counts as failure: a toast is shown and the
			// screen stays open.
			if(!((jResult.has("err") && !jResult.isNull("err")) && (jResult.getInt("err") == 0))) {
				Toast.makeText(InfoCommentReplyActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// From here a missing or null field returns silently, with no toast and no result, and
			// the screen stays open.
			if((!jResult.has("data")) || (jResult.isNull("data"))) {
				return;
			}
			
			JSONObject jData = jResult.getJSONObject("data");
			if((!jData.has("pid")) || (jData.isNull("pid"))) {
				return;
			}

			if((!jData.has("uid")) || (jData.isNull("uid"))) {
				return;
			}
			
			if((!jData.has("avatarUrl")) || (jData.isNull("avatarUrl"))) {
				return;
			}
			
			if((!jData.has("username")) || (jData.isNull("username"))) {
				return;
			}
			
			if((!jData.has("gender")) || (jData.isNull("gender"))) {
				return;
			}
			
			if((!jData.has("level")) || (jData.isNull("level"))) {
				return;
			}
			
			if((!jData.has("isAuthor")) || (jData.isNull("isAuthor"))) {
				return;
			}
			
			if((!jData.has("content")) || (jData.isNull("content"))) {
				return;
			}
			
			if((!jData.has("date")) || (jData.isNull("date"))) {
				return;
			}
			
			if((!jData.has("commented_uid")) || (jData.isNull("commented_uid"))) {
				return;
			}
			
			if((!jData.has("commented_name")) || (jData.isNull("commented_name"))) {
				return;
			}
			
			if((!jData.has("comments_list")) || (jData.isNull("comments_list"))) {
				return;
			}

			// The new entity starts with an empty reply list; comments_list is only checked for
			// presence, never read.
			InfoCommentEntity infoCommentEntity = new InfoCommentEntity(
					jData.getInt("pid"), 
					jData.getInt("uid"), 
					jData.getString("avatarUrl"), 
					jData.getString("username"), 
					jData.getInt("gender"), 
					jData.getInt("level"), 
					jData.getInt("isAuthor"), 
					jData.getString("content"), 
					jData.getString("date"), 
					jData.getInt("commented_uid"), 				
					jData.getString("commented_name"), 
					new ArrayList<>());
			
			// The result is set before finish, so the caller receives OK with commentSuccess true,
			// the same commentedPid it sent and the parsed entity.
			Bundle b = new Bundle();
			b.putInt("commentedPid", commentedPid);
			b.putBoolean("commentSuccess", true);
			b.putSerializable("infoCommentEntity", infoCommentEntity);

			Intent i = new Intent(InfoCommentReplyActivity.this, InfoDetailActivity.class);
			i.putExtras(b);
			setResult(Activity.RESULT_OK, i);
			Toast.makeText(InfoCommentReplyActivity.this, getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT).show();			
			InfoCommentReplyActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(InfoCommentReplyActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sets an OK result without finishing; the result code is OK even when status is false, so a
	 * caller has to read commentSuccess to tell the outcomes apart.
	 */
	private void retCommentStatus(Boolean status) {
		Intent i = new Intent(InfoCommentReplyActivity.this, InfoDetailActivity.class);
		
		Bundle b = new Bundle();
		b.putInt("commentedPid", commentedPid);
		b.putBoolean("commentSuccess", status);
		i.putExtras(b);
		
		setResult(Activity.RESULT_OK, i);
	}
	
	private void sendComment() {
		
		
		// Trimmed, so whitespace-only text is rejected with a toast and no request is sent.
		final String commentText = comment.getText().toString().trim();
		if((commentText == null) || ("".equals(commentText))) {
			String empty = getResources().getString(R.string.comment_empty);
			Toast.makeText(InfoCommentReplyActivity.this, empty, Toast.LENGTH_SHORT).show();
			return;
		}		
		
		InputMethodManager imm= (InputMethodManager)InfoCommentReplyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the request so the reply toast and the closing screen are
		// not covered.
		imm.hideSoftInputFromWindow(comment.getWindowToken(),0);
		
		final String commentUrl = "http://api.example/homeAPI/apiHandle?";
		
		StringRequest mySendCommentRequest = new StringRequest(
				Request.Method.POST,
				commentUrl,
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
						Toast.makeText(InfoCommentReplyActivity.this, systemError, Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected HashMap<String, String> getParams() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "postInfoComment");
				// The current uid held by Utils, which HomeActivity stores when the logged-in uid
				// is positive.
				map.put("uid", Utils.getInstance().getCurrUid() + "");
				map.put("cookie", "");
				map.put("hmac", "");
				map.put("info_id", infoId + "");
				map.put("commented_pid", commentedPid + "");
				map.put("content", commentText);
				return map;
			}
		};
		// Returns at once; processData or the error toast runs when the reply arrives, and a null
		// body is ignored.
		mQueue.add(mySendCommentRequest);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.back:
			// The result must be set before finish so the caller still receives it.
			retCommentStatus(false);
			InfoCommentReplyActivity.this.finish();
			break;
		case R.id.post:
			sendComment();
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_comment_reply_layout);
		
		mQueue = Volley.newRequestQueue(this);
		
		Intent intent = getIntent();
		hint = intent.getStringExtra("hint");
		infoId = intent.getIntExtra("infoId", 0);
		commentedPid = intent.getIntExtra("commentedPid", 0);

		initWindow();
		ButterKnife.inject(this);
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		// The back key reports failure the same way as the back button; super then applies the
		// default handling, which closes the screen with that result.
		case KeyEvent.KEYCODE_BACK:
			retCommentStatus(false);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQueue.stop();
	}
}
