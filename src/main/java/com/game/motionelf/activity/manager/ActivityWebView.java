/*
 * Hosts a WebView that loads the "path" extra with JavaScript on and caching off, under a title
 * bar and an optional action bar. The chrome and view clients, and the back and action listeners,
 * each receive this activity. Leaving through the back key reloads the page, stores result 0,
 * clears all cookies and finishes. finishOk stores result 1 instead.
 */
package com.game.motionelf.activity.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.motionelf.R;

public class ActivityWebView extends Activity {

	WebView webView;
	TextView titleText;
	
	private Button backButton;
	private Button shareButton;
	
	ProgressBar progressBar;
	
	String pageUrl;
	
	private View bottomBar = null;
	private Button actionButton = null;
	
	private void showActionButton() {
		
		String action = getIntent().getStringExtra("onAction");
		
		// Without an "onAction" extra, the bottom bar is left as the layout defines it and the
		// button gets no label.
		if (action == null || action.equals("")) {
			return;
		}
		
		bottomBar.setVisibility(View.VISIBLE);
		actionButton.setText(action);
	}
	
	public void finishOk() {
		finishWithResult(1);
	}
	
	public void finishWithResult(int resultCode) {
		Intent it = new Intent();
		it.putExtra("result", resultCode);
		this.setResult(Activity.RESULT_OK, it);
		this.finish();
	}	

    public void clearCookies() {
        
    	// The sync manager is created first, because older platform versions need it before the
    	// cookie manager is used.
    	CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }	
    
    public void closeAndReset() {
		
		if (webView != null) {
			webView.reload();
		}
		// Result 0 marks a back-key close, as against 1 from finishOk.
		finishWithResult(0);
		clearCookies();
		finish();
	}
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		webView = (WebView) findViewById(R.id.wv);
		titleText = (TextView) findViewById(R.id.txtTitle);
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		
		// The share button is dimmed and disabled, and nothing in this class enables it again.
		shareButton.setAlpha(0.5f);
		shareButton.setEnabled(false);
		
				
		progressBar = (ProgressBar) findViewById(R.id.loadingProgress);
		bottomBar = findViewById(R.id.rl_bottom);
		actionButton = (Button) findViewById(R.id.btn_action);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);		
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		PageChromeClient wbc = new PageChromeClient(this);
		PageViewClient wvc = new PageViewClient(this);
		webView.setWebChromeClient(wbc);
		webView.setWebViewClient(wvc);
	
		String path = getIntent().getStringExtra("path");
		
		// A null or empty path leaves the web view blank.
		if (path != null && !path.equals("")) {
			webView.loadUrl(path);
		}
		
		backButton.setOnClickListener(new WebViewBackListener(this));
		actionButton.setOnClickListener(new WebViewActionListener(this));		
		
		showActionButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			closeAndReset();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Each pause reloads the current page.
		if (webView != null) {
			webView.reload();
		}
		super.onPause();
	}
}
