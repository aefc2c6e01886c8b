/*
 * onCreate reads the extras once into fields, which the share click uses later. The share button's
 * listener is set whether or not the button is shown. Every click that is not on share finishes
 * the page.
 */
package com.tormeren.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.game.motionelf.R;

/**
 * 应用内网页：显示 url，标题栏显示 title；is_share 为 1 时可以分享。
 */
public class WebViewActivity extends Activity implements OnClickListener {

	String url;
	String title;
	String thumb;
	/** 文章 id 与当前用户赞过与否，列表行带来。 */
	int id;
	int isZanP;
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_webview);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// List rows send the picture as "thumb", the banner as "thumbUrl".
		thumb = intent.hasExtra("thumb") ? intent.getStringExtra("thumb") : intent.getStringExtra("thumbUrl");
		id = intent.getIntExtra("id", 0);
		isZanP = intent.getIntExtra("isZanP", 0);

		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.back).setOnClickListener(this);
		View share = findViewById(R.id.share);
		// Only exactly 1 shows the button, and a missing extra reads 0.
		share.setVisibility(intent.getIntExtra("is_share", 0) == 1 ? View.VISIBLE : View.GONE);
		share.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view.
		webView.setWebViewClient(new WebViewClient());
		// A missing url leaves the view blank instead of loading anything.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/** 返回关闭本页；分享按钮把标题、图片和地址交给分享面板。 */
	@Override
	public void onClick(View v) {
		// Any view other than share, here the back view, closes the page.
		if (v.getId() != R.id.share) {
			finish();
			return;
		}
		// Initialised on every share click, before the panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText(title);
		// thumb is null when neither thumb nor thumbUrl was sent.
		oks.setImageUrl(thumb);
		oks.setUrl(url);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(this);
	}
}
