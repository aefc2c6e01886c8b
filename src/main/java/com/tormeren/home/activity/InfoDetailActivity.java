/*
 * Shows the detail screen for one news item. The item's id, title, author and view count come from
 * the launching intent. A POST then fetches the detail page, whose HTML body goes into a WebView
 * in the comment list's header, together with the like count, the latest likers' avatars and the
 * first page of comments. Loading more comments, toggling a like and checking the like status all
 * use the same endpoint through one Volley queue, told apart by the action parameter. The pn field
 * counts how many comment pages have been loaded, and isZaned tracks the like icon. Comment
 * posting and login happen in other activities and report back through onActivityResult.
 */
package com.tormeren.home.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.home.adapter.CommentListAdapter;
import com.tormeren.home.base.SystemBarTintManager;
import com.tormeren.home.entity.InfoCommentEntity;
import com.tormeren.home.entity.InfoDetailPageEntity;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.entity.ZanerEntity;
import com.tormeren.home.handler.InfoDetailPageEntityHandler;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.XListView;
import com.tormeren.home.view.XListView.IXListViewListener;
import com.tormeren.login.manager.LoginManager;
import com.game.motionelf.R;
import com.game.motionelf.stats.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯详情页面
 * 
 */
public class InfoDetailActivity extends Activity implements IXListViewListener, View.OnClickListener {
	public static final String tag = "InfoDetailActivity";
	
	/** 标题栏背景tint manager **/
	private SystemBarTintManager tintManager;
	
	/**
	 * These fields are filled by the generated injector from the back, info_detail_bom and share
	 * ids. They are not private so that class can assign them.
	 */
	LinearLayout llBack = null;
	RelativeLayout rlComment = null;
	TextView tvCommentNum = null;
	LinearLayout llShare = null;
	
	/** 资讯内容的webview **/
	private WebView webView = null;
	private TextView tvTitle = null;
	private TextView tvAuthor = null;
	private TextView tvTm = null;
	private TextView tvZanDesc = null;
	private TextView tvViewNum = null;
	
	/**
	 * Seven avatar slots for the latest likers. updateUI fills slot i from list index i, and
	 * onClick maps each slot back to that same index.
	 */
	private ImageView ivZaner1 = null;
	private ImageView ivZaner2 = null;
	private ImageView ivZaner3 = null;
	private ImageView ivZaner4 = null;
	private ImageView ivZaner5 = null;
	private ImageView ivZaner6 = null;
	private ImageView ivZaner7 = null;
	/**
	 * The like button. Its drawable switches between the active and normal images in step with
	 * isZaned.
	 */
	private ImageView ivZanIcon = null;
	private TextView tvZanNumDesc = null;
	
	/** webview进度条 **/
	ProgressBar progressBar = null;
	
	/** 浏览数 **/
	private LinearLayout layoutViewNum = null;
	/**
	 * Holds the top-level comments plus a map from each comment to its replies. setDatas replaces
	 * the contents, and appendData adds a further page.
	 */
	private CommentListAdapter commentListAdapter = null;
	private RequestQueue mQueue = null;
	
	/** 资讯id **/
	int infoId = 0;
	private String title = null;
	private String author = null;

	/**
	 * Null until the detail response is parsed in requestData's listener. onResume checks for null
	 * before reading it.
	 */
	InfoDetailPageEntity mEntity = null;

	/**
	 * Both stay empty until updateUI copies them from the detail. While they are still empty,
	 * showShare uses the app name and a default image instead.
	 */
	private String digest = "";
	private String thumbUrl = "";
	
	/**
	 * Assigned by the injector from comment_list, so it is also package-private.
	 */
	XListView mListView = null;
	// 更新列表headerview
	private View lvHeader = null;
	// 更新列表的handler
	private Handler lvHandler = null;
	// 标记赞的状态
	private int isZaned = 0;
	
	/** 分页加载 **/
	int pn = 0;
	
	/**
	 * The view count passed in by the caller. Zero means none was given, and then updateUI may
	 * show the read count from the detail instead.
	 */
	private int view_num = 0;
	public static final int REQUEST_CODE_COMMENT = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// requestWindowFeature must be called before setContentView, and the layout must exist
		// before ButterKnife.inject searches it for views.
		setContentView(R.layout.activity_info_detail_layout);
		// A single queue serves every request on this screen and is stopped in onDestroy.
		mQueue = Volley.newRequestQueue(InfoDetailActivity.this);
		lvHandler = new Handler();
		// 获取intent数据
		Intent intent = getIntent();
		// infoId arrives as a string extra. If it is missing or not numeric, parseInt throws and
		// onCreate fails.
		infoId = Integer.parseInt(intent.getStringExtra("infoId"));
		title = intent.getStringExtra("title");
		author = intent.getStringExtra("author");
		view_num = intent.getIntExtra("view_num", 0);
		
		// Utils is set up here, before any request reads getCurrUid and before updateUI uses its
		// image loader.
		Utils.getInstance().initUtils(this );
		/** 沉浸式 **/
		initWindow();
		// 注入视图
		ButterKnife.inject(this);
		
		// 初始化控件操作
		initView();
		
		EventTracker.getInstance().trackPage(title);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// These three views come from the injector, so initView must run after ButterKnife.inject.
		llBack.setOnClickListener(this);
		llShare.setOnClickListener(this);
		rlComment.setOnClickListener(this);
		
		// 配置List
		mListView.setPullLoadEnable(true);
		// Only pull-up loading is enabled. onRefresh never receives a real pull and would only
		// stop the indicator.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		// The header is inflated without a parent and added before setAdapter, the order older
		// ListView versions require. The article, likers and counters therefore scroll above the
		// comments.
		lvHeader = LayoutInflater.from(this).inflate(R.layout.info_detail_lv_header_layout, null);
		mListView.addHeaderView(lvHeader);

		webView = (WebView) lvHeader.findViewById(R.id.webview);
		// JavaScript is enabled for the HTML body that updateUI loads as data.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		tvCommentNum = (TextView) findViewById(R.id.comment_num);
		layoutViewNum = (LinearLayout) lvHeader.findViewById(R.id.layout_view_num);
		tvViewNum = (TextView) lvHeader.findViewById(R.id.view_num);
		progressBar = (ProgressBar) lvHeader.findViewById(R.id.progressbar);

		// 资讯详情内容
		tvTitle = (TextView) lvHeader.findViewById(R.id.title);
		tvAuthor = (TextView) lvHeader.findViewById(R.id.author);
		tvTm = (TextView) lvHeader.findViewById(R.id.tm);
		tvZanDesc = (TextView) lvHeader.findViewById(R.id.zan_num_desc);
		ivZaner1 = (ImageView) lvHeader.findViewById(R.id.zaner_1);
		ivZaner2 = (ImageView) lvHeader.findViewById(R.id.zaner_2);
		ivZaner3 = (ImageView) lvHeader.findViewById(R.id.zaner_3);
		ivZaner4 = (ImageView) lvHeader.findViewById(R.id.zaner_4);
		ivZaner5 = (ImageView) lvHeader.findViewById(R.id.zaner_5);
		ivZaner6 = (ImageView) lvHeader.findViewById(R.id.zaner_6);
		ivZaner7 = (ImageView) lvHeader.findViewById(R.id.zaner_7);
		ivZanIcon = (ImageView) lvHeader.findViewById(R.id.zan_icon);
		ivZaner1.setOnClickListener(this);
		ivZaner2.setOnClickListener(this);
		ivZaner3.setOnClickListener(this);
		ivZaner4.setOnClickListener(this);
		ivZaner5.setOnClickListener(this);
		ivZaner6.setOnClickListener(this);
		ivZaner7.setOnClickListener(this);
		ivZanIcon.setOnClickListener(this);
		// Looks up the same zan_num_desc view as tvZanDesc. updateUI writes the first like count
		// through tvZanDesc, and processZanResp writes later counts through this field.
		tvZanNumDesc = (TextView) lvHeader.findViewById(R.id.zan_num_desc);
		// The values from the intent are shown at once, and updateUI overwrites them with the
		// server's values.
		tvTitle.setText(title);
		tvAuthor.setText(author);
		// 重置内容
		webView.loadData("", "text/html; charset=UTF-8", null);
		
		// 浏览数
		if (view_num > 0) {
			// A positive count from the intent is shown right away. Otherwise the row stays hidden
			// unless updateUI finds a positive read count.
			layoutViewNum.setVisibility(View.VISIBLE);
			tvViewNum.setText(String.valueOf(view_num));
		} else {
			layoutViewNum.setVisibility(View.GONE);
		}

		// 评论列表
		commentListAdapter = new CommentListAdapter(this);
		// The adapter starts with empty data so the list is valid before the detail request
		// returns.
		List<InfoCommentEntity> commentList = new ArrayList<InfoCommentEntity>();
		HashMap<InfoCommentEntity, List<InfoCommentEntity>> commentMap = new HashMap<InfoCommentEntity, List<InfoCommentEntity>>();
		commentListAdapter.setDatas(commentList, commentMap);
		mListView.setAdapter(commentListAdapter);
		mListView.setXListViewListener(this);
		// 初始化请求详情数据
		requestData();
		
		// Load Resource of webview
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error only shows a toast, and the page is left as it is.
				Toast.makeText(InfoDetailActivity.this, getResources().getString(R.string.webview_err), Toast.LENGTH_SHORT).show();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link whose lower-cased form ends in .apk (for example "x.APK") is handed to an
				// ACTION_VIEW intent and true is returned. Any other link is loaded into this
				// WebView.
				boolean ret = true;
				if ((url.toLowerCase()).endsWith(".apk")) {
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					InfoDetailActivity.this.startActivity(it);
				} else {
					view.loadUrl(url);
					ret = super.shouldOverrideUrlLoading(view, url);
				}
				return ret;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar stays visible. At 100 it is hidden and the WebView is made
				// visible. For example, 60 shows the bar and 100 hides it.
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
				if (newProgress == 100) {
					webView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 沉浸式状态栏
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindow() {
		// The translucent status bar and its tint apply only from KitKat onward. On older versions
		// tintManager stays null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.info_title_bg));
			tintManager.setStatusBarTintEnabled(true);
		}
	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in initView, so this only stops the refresh indicator after
		// one second.
		lvHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.stopRefresh();
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// Waits one second on the main thread, then sends the next-page request and stops the
		// footer at once, without waiting for the response.
		lvHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMore();
				mListView.stopLoadMore();
			}
		}, 1000);
	}
	
	/**
	 * 获取显示的数据，分页加载
	 */
	final void loadMore() {
		// Asks for page pn + 1. pn only advances in processMoreComments when that page brings
		// comments, so an empty or failed page is requested again next time. For example, after
		// the first page pn is 1 and this requests page 2.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://home.portal.example/homeAPI/apiHandle?", 
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response != null) {
					// 处理相应的数据
					processMoreComments(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(InfoDetailActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected HashMap getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getMoreInfoComments");
				params.put("uid", Utils.getInstance().getCurrUid() + "");
				params.put("cookie", "");
				params.put("hmac", "");
				params.put("info_id", "" + infoId);
				params.put("pn", "" + (pn + 1));
				return params;
			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * 加载更多的评论列表
	 * @param response
	 */
	final void processMoreComments(String response) {
		// Parses only when err is present and zero and data is present. Any exception, such as a
		// wrong value type, is printed and the whole page is dropped.
		try {
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.has("err") && !jsonObj.isNull("err") && jsonObj.getInt("err") == 0) {
				if (jsonObj.has("data") && !jsonObj.isNull("data")) {
					JSONArray jsonArr = jsonObj.getJSONArray("data");
					List<InfoCommentEntity> commentList = new ArrayList<InfoCommentEntity>();
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj = jsonArr.getJSONObject(i);
						// A comment missing any of these twelve keys, or with any of them null, is
						// skipped entirely along with its replies.
						if (obj.has("pid") && !obj.isNull("pid")
								&& obj.has("uid") && !obj.isNull("uid")
								&& obj.has("avatarUrl") && !obj.isNull("avatarUrl")
								&& obj.has("username") && !obj.isNull("username")
								&& obj.has("gender") && !obj.isNull("gender")
								&& obj.has("level") && !obj.isNull("level")
								&& obj.has("isAuthor") && !obj.isNull("isAuthor")
								&& obj.has("content") && !obj.isNull("content")
								&& obj.has("date") && !obj.isNull("date")
								&& obj.has("commented_uid") && !obj.isNull("commented_uid")
								&& obj.has("commented_name") && !obj.isNull("commented_name")
								&& obj.has("comments_list") && !obj.isNull("comments_list")) {
							JSONArray replyJsonArr = obj.getJSONArray("comments_list");
							List<InfoCommentEntity> replyList = new ArrayList<InfoCommentEntity>();
							for (int j = 0; j < replyJsonArr.length(); j++) {
								JSONObject replyObj = replyJsonArr.getJSONObject(j);
								// Replies need the same keys except comments_list, and each gets
								// an empty reply list of its own, so nesting stops at one level.
								if (replyObj.has("pid") && !replyObj.isNull("pid")
										&& replyObj.has("uid") && !replyObj.isNull("uid")
										&& replyObj.has("avatarUrl") && !replyObj.isNull("avatarUrl")
										&& replyObj.has("username") && !replyObj.isNull("username")
										&& replyObj.has("gender") && !replyObj.isNull("gender")
										&& replyObj.has("level") && !replyObj.isNull("level")
										&& replyObj.has("isAuthor") && !replyObj.isNull("isAuthor")
										&& replyObj.has("content") && !replyObj.isNull("content")
										&& replyObj.has("date") && !replyObj.isNull("date")
										&& replyObj.has("commented_uid") && !replyObj.isNull("commented_uid")
										&& replyObj.has("commented_name") && !replyObj.isNull("commented_name")) {
									replyList.add(new InfoCommentEntity(replyObj.getInt("pid"),
											replyObj.getInt("uid"),
											replyObj.getString("avatarUrl"),
											replyObj.getString("username"),
											replyObj.getInt("gender"),
											replyObj.getInt("level"),
											replyObj.getInt("isAuthor"),
											replyObj.getString("content"),
											replyObj.getString("date"),
											replyObj.getInt("commented_uid"),
											replyObj.getString("commented_name"),
											new ArrayList<InfoCommentEntity>()));
								}
							}
							commentList.add(new InfoCommentEntity(obj.getInt("pid"),
									obj.getInt("uid"),
									obj.getString("avatarUrl"),
									obj.getString("username"),
									obj.getInt("gender"),
									obj.getInt("level"),
									obj.getInt("isAuthor"),
									obj.getString("content"),
									obj.getString("date"),
									obj.getInt("commented_uid"),
									obj.getString("commented_name"),
									replyList));
						}
					}
					// Only a non-empty page advances pn and is appended. An empty page instead
					// sets the footer to its no-more hint.
					if (commentList.size() > 0) {
						pn++;
						// Each comment is keyed to its own reply list, the shape that appendData
						// expects.
						HashMap<InfoCommentEntity, List<InfoCommentEntity>> commentMap = new HashMap<InfoCommentEntity, List<InfoCommentEntity>>();
						for (int i = 0; i < commentList.size(); i++) {
							commentMap.put(commentList.get(i), commentList.get(i).getCommentsList());
						}
						commentListAdapter.appendData(commentList, commentMap);
						commentListAdapter.notifyDataSetChanged();
					} else {
						mListView.setFootHint(InfoDetailActivity.this.getResources().getText(R.string.xlistview_footer_hint_nomore));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * zan a info
	 * type : 1 - zan 2 - cancel zan
	 */
	private void zanRequest(final int type) {
		// Sends type 1 to like and type 2 to withdraw a like. onClick has already switched the
		// icon and isZaned before the reply arrives.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://home.portal.example/homeAPI/apiHandle?", 
			new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response != null) {
					// 处理相应的数据
					processZanResp(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(InfoDetailActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected HashMap getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "zanInfo");
				params.put("uid", Utils.getInstance().getCurrUid()+"");
				params.put("info_id", ""+infoId);
				params.put("type", ""+type);
				params.put("cookie", "");
				params.put("hmac", "");
				return params;
			}
		};
		mQueue.add(stringRequest);
	}
	
	/**
	 * 处理点赞请求的响应
	 * @param response
	 */
	final void processZanResp(String response) {
		try {
			// When err is 0, the label shows the returned zan_num followed by the like suffix
			// string. For example, 12 becomes "12" plus that suffix. Otherwise the label keeps its
			// previous text.
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.has("err") && !jsonObj.isNull("err") && jsonObj.getInt("err") == 0) {
				if (jsonObj.has("data") && !jsonObj.isNull("data")) {
					JSONObject obj = jsonObj.getJSONObject("data");
					if (obj.has("zan_num") && !obj.isNull("zan_num")) {
						tvZanNumDesc.setText(obj.getInt("zan_num") + InfoDetailActivity.this.getResources().getString(R.string.zan_desc_simple));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * process zan status response
	 * @param response
	 */
	final void processZanStatusResp(String response) {
		// Only is_zaned equal to 1 changes anything: it sets the active icon and isZaned. Any
		// other value leaves both unchanged.
		try {
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.has("err") && !jsonObj.isNull("err") && jsonObj.getInt("err") == 0) {
				if (jsonObj.has("data") && !jsonObj.isNull("data")) {
					JSONObject obj = jsonObj.getJSONObject("data");
					if (obj.has("is_zaned") && !obj.isNull("is_zaned") && obj.getInt("is_zaned") == 1) {
						ivZanIcon.setImageResource(R.drawable.zan_detail_active);
						// the next tap takes the like back
						isZaned = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取资讯详情数据
	 */
	private void requestData() {
		// Sends pn, which is still 0 when onCreate calls this, so the reply carries the first page
		// of comments.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://home.portal.example/homeAPI/apiHandle?", 
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					if (response != null) {
						// Turns the raw response into the page entity that updateUI reads.
						InfoDetailPageEntityHandler handler = new InfoDetailPageEntityHandler();
						mEntity = handler.getEntity(response);
						updateUI();
					}
				}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(InfoDetailActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected HashMap getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getInfoDetail");
				params.put("uid", Utils.getInstance().getCurrUid()+"");
				params.put("info_id", "" + infoId);
				params.put("pn", "" + pn);
				params.put("cookie", "");
				params.put("hmac", "");
				return params;
			}
		};
		
		mQueue.add(stringRequest);
	}
	
	private void showShare() {
	    // The title link, content link and site link all carry infoId. The text falls back to the
	    // app name while digest is empty.
	    ShareSDK.initSDK(this);
	    OnekeyShare oks = new OnekeyShare();
	    //关闭sso授权
	    oks.disableSSOWhenAuthorize(); 

	    // title标题
	    oks.setTitle(title);
	    // titleUrl是标题的网络链接
	    oks.setTitleUrl("http://home.portal.example/mobile/shareforinfo?info_id="+infoId);
	    // text是分享文本
	    oks.setText(digest.equals("") ?getString(R.string.app_name) : digest);
	    // imageUrl是图片的网络路径
	    oks.setImageUrl(thumbUrl.equals("") ? "http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg" : thumbUrl);
	    // url是分享内容的链接
	    oks.setUrl("http://home.portal.example/mobile/shareforinfo?info_id="+infoId);
	    // comment是我对这条分享的评论
	    oks.setComment(digest);
	    // site是分享此内容的网站名称
	    oks.setSite(getString(R.string.app_name));
	    // siteUrl是分享此内容的网站地址
	    oks.setSiteUrl("http://home.portal.example/mobile/shareforinfo?info_id="+infoId);

	    // 启动分享GUI
	    oks.show(this);
	}

	/**
	 * 更新相应的数据到UI上
	 */
	final void updateUI() {
		// The fields of the info entity are applied only when it is non-null. The liker and
		// comment sections below always run.
		InfoEntity infoEntity = mEntity.getInfoEntity();
		if (infoEntity != null) {
			thumbUrl = infoEntity.getThumbUrl();
			digest = infoEntity.getDigest();
			tvTitle.setText(infoEntity.getTitle());
			tvAuthor.setText(infoEntity.getAuthor());
			tvTm.setText(infoEntity.getTm());
			// 浏览数：打开本页的地方没有给出时，用详情里的
			if (view_num == 0 && infoEntity.getReadNum() > 0) {
				layoutViewNum.setVisibility(View.VISIBLE);
				tvViewNum.setText(String.valueOf(infoEntity.getReadNum()));
			}
			// Loads the HTML body as data. onResume loads it again from mEntity after onPause has
			// blanked it.
			webView.loadData(infoEntity.getContent(),"text/html; charset=UTF-8", null);
			tvCommentNum.setText(infoEntity.getCommentNum()+"");
			tvZanDesc.setText(infoEntity.getZanNum() + InfoDetailActivity.this.getResources().getString(R.string.zan_desc_simple));
			// isZaned follows the server's flag, so the first tap on the icon sends the correct
			// request type.
			if (infoEntity.getIsCurrentZan() == 1) {
				ivZanIcon.setImageResource(R.drawable.zan_detail_active);
				isZaned = 1;
			} else {
				isZaned = 0;
			}
		}
		// 点赞的人
		List<ZanerEntity> zanerList = mEntity.getLatestZanerList();
		// Maps list index to avatar slot. Likers past the seventh have no slot and are skipped.
		// Slots without a liker keep their layout visibility.
		HashMap<Integer, ImageView> zanerMap = new HashMap<Integer, ImageView>();
		zanerMap.put(0, ivZaner1);
		zanerMap.put(1, ivZaner2);
		zanerMap.put(2, ivZaner3);
		zanerMap.put(3, ivZaner4);
		zanerMap.put(4, ivZaner5);
		zanerMap.put(5, ivZaner6);
		zanerMap.put(6, ivZaner7);
		for (int i = 0; i < zanerList.size(); i++) {
			if (zanerMap.containsKey(i)) {
				Utils.getInstance().imageLoader.displayImage(zanerList.get(i).getAvatarUrl(), zanerMap.get(i));
				zanerMap.get(i).setVisibility(View.VISIBLE);
			}
		}
		
		List<InfoCommentEntity> commentList = mEntity.getCommentList();
		HashMap<InfoCommentEntity, List<InfoCommentEntity>> commentMap = new HashMap<InfoCommentEntity, List<InfoCommentEntity>>();
		for (int i = 0; i < commentList.size(); i++) {
			commentMap.put(commentList.get(i), commentList.get(i).getCommentsList());
		}
		// setDatas replaces any earlier data. A first page with comments moves pn to 1, so
		// loadMore asks for page 2 next.
		commentListAdapter.setDatas(commentList, commentMap);
		commentListAdapter.notifyDataSetChanged();
		if (commentList.size()>0) {
			pn ++;
		} else {
			mListView.setFootHint(InfoDetailActivity.this.getResources().getText(R.string.xlistview_footer_hint_nomore));
		}
	}

	@Override
	public void onClick(View v) {
		// Cases are keyed by view id. Commenting and liking require a login; otherwise the login
		// screen is opened for a result with request code 200.
		switch(v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.share:
				showShare();
				break;
			// 输入评论
			case R.id.info_detail_bom:
				if (Utils.getInstance().isLogin()) {
					Intent intent = new Intent(InfoDetailActivity.this, InfoCommentReplyActivity.class);
					intent.putExtra("hint", getResources().getString(R.string.info_comment_hint));
					intent.putExtra("infoId", infoId);
					intent.putExtra("commentedPid", 0);
					// Request code 201 with commentedPid 0 marks a new top-level comment. The
					// result is read back in onActivityResult.
					startActivityForResult(intent, 201);
				} else {
					// 调到登陆界面处理
					Intent it = new Intent(InfoDetailActivity.this, FeizhiLoginActivity.class);
					startActivityForResult(it, 200);
				}
				break;
			case R.id.zan_icon:
				if (Utils.getInstance().isLogin()) {
					// The icon and isZaned switch immediately, before the server answers. The
					// reply only updates the count text.
					if (isZaned == 1) {
						zanRequest(2);
						isZaned = 0;
						ivZanIcon.setImageResource(R.drawable.zan_detail_normal);
					} else {
						zanRequest(1);
						ivZanIcon.setImageResource(R.drawable.zan_detail_active);
						isZaned = 1;
					}
				} else {
					// 跳到登录页面处理
					Intent it = new Intent(InfoDetailActivity.this, FeizhiLoginActivity.class);
					startActivityForResult(it, 200);
				}
				break;
			case R.id.zaner_1:
				// Each slot opens the profile of the liker at the same index, but only if the list
				// is long enough. With three likers, slots 4 to 7 do nothing.
				if (mEntity.getLatestZanerList().size() >= 1) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(0).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_2:
				if (mEntity.getLatestZanerList().size() >= 2) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(1).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_3:
				if (mEntity.getLatestZanerList().size() >= 3) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(2).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_4:
				if (mEntity.getLatestZanerList().size() >= 4) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(3).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_5:
				if (mEntity.getLatestZanerList().size() >= 5) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(4).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_6 : 
				if (mEntity.getLatestZanerList().size() >= 6) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(5).getUid());
					startActivity(it);
				}
				break;
			case R.id.zaner_7:
				if (mEntity.getLatestZanerList().size() >= 7) {
					Intent it = new Intent(InfoDetailActivity.this, OtherHomePageActivity.class);
					it.putExtra("uid", mEntity.getLatestZanerList().get(6).getUid());
					startActivity(it);
				}
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// a screen that ends without a result intent hands back nothing to read
		if (data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch(requestCode) {
			case 200:
				// The default of 1 means a result without the extra counts as failure. Only 0
				// stores the uid and then queries the like status.
				int code = data.getIntExtra("result", 1);
				if (code == 0) {
					// save to mem
					Utils.getInstance().setCurrUid((int) LoginManager.getInstance().getUid());
					// 成功后检测是否点赞过，改变状态
					getZanedStatus();
				}
				break;
			// Comment results from the adapter and from this screen's comment bar share one path.
			case CommentListAdapter.REQUEST_CODE_COMMENT:
			case 201:
				// commentedPid 0 puts the new comment at the top. Any other value attaches it as a
				// reply under that pid.
				Bundle extras = data.getExtras();
				// 从另个评论页面获取操作结果
				if (extras.getBoolean("commentSuccess")) {
					InfoCommentEntity commentEntity = (InfoCommentEntity) extras.getSerializable("infoCommentEntity");
					int commentedPid = extras.getInt("commentedPid");
					// if commentedPid == 0, then insert this data to head
					if (commentedPid == 0) {
						commentListAdapter.insertCommentFirst(commentEntity);
					} else {
						commentListAdapter.addCommentReply(commentedPid, commentEntity);
					}
					commentListAdapter.notifyDataSetChanged();
					// If no page had loaded yet, pn becomes 1 so that loadMore does not request
					// page 1 again.
					if (pn == 0 ) {
						pn ++;
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Asks whether the user now stored in Utils has liked this item. It runs after login, once
	 * setCurrUid has been called.
	 */
	private void getZanedStatus() {
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://home.portal.example/homeAPI/apiHandle?", 
			new Response.Listener<String>() {
				public void onResponse(String response) {
					// 查看该用户是否赞过该资讯
					if (response != null) {
						// 处理相应的数据
						processZanStatusResp(response);
					}
				}
			}, 
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(InfoDetailActivity.this, getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
				}
			}) {
			@Override
			protected HashMap getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "isZanedForInfo");
				params.put("uid", Utils.getInstance().getCurrUid() + "");
				params.put("info_id", infoId + "");
				params.put("cookie", "");
				params.put("hmac", "");
				return params;
			}
		};
		mQueue.add(stringRequest);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 释放webview
		webView.loadUrl("about:blank");
		webView.onPause();
		webView.reload();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause blanked the body: show it again on return
		webView.onResume();
		// If the detail response has not arrived yet, mEntity is null and the blank page stays.
		if (mEntity != null && mEntity.getInfoEntity() != null) {
			webView.loadData(mEntity.getInfoEntity().getContent(), "text/html; charset=UTF-8", null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared queue's dispatchers when the screen is destroyed.
		mQueue.stop();
	}
}
