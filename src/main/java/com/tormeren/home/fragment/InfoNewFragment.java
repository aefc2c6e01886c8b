/*
 * Shows a news list whose header is a looping banner carousel, and fills both from the server.
 * onCreate inflates the layout once and calls init to build four placeholder banner pages, their
 * indicator dots and an empty list adapter. It then calls requestData, whose response becomes
 * mEntity and is drawn by updateUI. A background thread counts one tick per second in
 * updateViewPagerIndex and moves the pager one page after six ticks; any page scroll or selection
 * resets that count. Pulling up at the list's end triggers loadMore, which fetches page pn+1 and
 * appends it.
 */
package com.tormeren.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tormeren.home.activity.InfoDetailActivity;
import com.tormeren.home.activity.WebViewActivity;
import com.tormeren.home.adapter.InfoListAdapter;
import com.tormeren.home.entity.InfoEntity;
import com.tormeren.home.entity.InfoNewPageEntity;
import com.tormeren.home.entity.ScrollBannerEntity;
import com.tormeren.home.handler.InfoNewPageEntityHandler;
import com.tormeren.home.misc.Utils;
import com.tormeren.home.view.XListView;
import com.tormeren.home.view.XListView.IXListViewListener;
import com.tormeren.home.widget.DecoratorViewPager;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新鲜事
 *
 */
public class InfoNewFragment extends Fragment implements
		OnPageChangeListener, IXListViewListener {

    public static final String tag = "InfoNewFragment";

	/**
	 * Set in onAttach and used from onCreate onward, including by the banner thread, so onAttach
	 * must run before onCreate.
	 */
	Context context = null;

    /**
     * 网络请求队列
     */
    private RequestQueue mQueue = null;

    /**
     * 新鲜事布局
     */
    private View root = null;

	/**
	 * These banner views come from vpHeader, which init inflates, not from root.
	 */
	DecoratorViewPager viewPager;
	List<View> ivBanners;
	private LinearLayout llBannerPoints;// 存放banner圆点的容器
	private TextView tvBannerDesc;

	// 轮播线程的停止标志
	boolean isStop = false;

	XListView mListView;

    /**
     * 新鲜事数据
     */
	InfoNewPageEntity mEntity = null;

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so every later lifecycle callback can use it.
		this.context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // One queue per fragment; onDestroy stops it.
        mQueue = Volley.newRequestQueue(context);

        // Inflated once with no parent, so onCreateView can hand back the same view each time the
        // fragment's view is recreated, keeping the list and banner state.
        root = LayoutInflater.from(context).inflate(R.layout.info_new_lv_layout, null);
        ButterKnife.inject(this, root);

		// init must run before requestData, because the response handler uses ivBanners, viewPager
		// and infoListAdapter, which init creates.
		init();

        //请求新鲜事数据
        requestData();

		// Ticks once a second and advances the pager when the count reaches 6, so a page stays
		// about six seconds unless the user moves it. For example, a count of 5 becomes 6 after
		// the sleep, is reset to 0 and one page step is posted. The pager is touched only through
		// runOnUiThread because views belong to the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
                while (!isStop) {
                    updateViewPagerIndex++;

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (updateViewPagerIndex >= 6) {
                        updateViewPagerIndex = 0;
                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        });
                    }
                }
			}
		}).start();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If root is still inside the container from an earlier onCreateView, it is detached here
        // so it can be returned again without the error a second parent would cause.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

       return root;
    }

    /**
     * 初始化
     */
	private void init() {

		// Created in onCreate on the main thread, so its delayed posts in onRefresh and onLoadMore
		// run on the UI thread.
		lvHandler = new Handler();

		// Only load-more is used; pull-to-refresh is turned off.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		vpHeader = LayoutInflater.from(context)
				.inflate(R.layout.activity_test, null);
		viewPager = (DecoratorViewPager) vpHeader.findViewById(R.id.viewpager);
		llBannerPoints = (LinearLayout) vpHeader.findViewById(R.id.ll_point_group);
		tvBannerDesc = (TextView) vpHeader.findViewById(R.id.tv_image_desc);
		viewPager.setNestedpParent((ViewGroup) viewPager.getParent());
		mListView.addHeaderView(vpHeader);

		// 初始化图片资源
		int[] imageResIDs = new int[] { R.drawable.news_banner_default,
				R.drawable.news_banner_default, R.drawable.news_banner_default,
				R.drawable.news_banner_default };
		// Four pages are always built whatever the server returns; updateUI only swaps images into
		// the first min(4, banner count) of them.
		ivBanners = new ArrayList<View>();
		for (int i : imageResIDs) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setBackgroundResource(i);
			ivBanners.add(view);

			// 加入圆点作为提示
			View point = new View(context);
			point.setBackgroundResource(R.drawable.point_background);

			// Each dot is 4 dp square, and its left margin is 10 raw pixels. Dots start disabled,
			// and the enabled state marks the current page.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					Utils.dip2px(context, 4),
					Utils.dip2px(context, 4));
			lp.leftMargin = 10;
			point.setEnabled(false);
			point.setLayoutParams(lp);
			llBannerPoints.addView(point);
		}

		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);
		tvBannerDesc.setText("");
		// Matches preEnablePositon, which starts at 0.
		llBannerPoints.getChildAt(0).setEnabled(true);
		// Starts far from both ends of the huge page count so the user can swipe either way,
		// rounded down to a multiple of the banner count so the first page shows banner 0. For
		// example, 1073741823 % 4 = 3, so index becomes 1073741820, and 1073741820 % 4 = 0.
		int index = Integer.MAX_VALUE / 2;
		index -= index % ivBanners.size();
		viewPager.setCurrentItem(index);

        //lv设置
		infoListAdapter = new InfoListAdapter(context);
		ArrayList<InfoEntity> datas = new ArrayList<InfoEntity>();
		infoListAdapter.setDatas(datas);
		mListView.setAdapter(infoListAdapter);
	}

	/**
	 * Reports a near-infinite page count and maps each position onto the four shared ImageViews by
	 * modulo, so the same views are reused for every lap.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// For example, position 1073741825 maps to view 1.
			position = position % ivBanners.size();
			final ImageView view = (ImageView) ivBanners.get(position);

			// 视图复用, 先从容器中移除
			container.removeView(view);

			// 设置广告图片
			container.addView(view);
			
			// A click listener is attached only if banner data exists for this index. Type 1 opens
			// InfoDetailActivity with the content as infoId, and type 2 opens WebViewActivity with
			// the content as url. Any other type does nothing on click.
			if (mEntity != null &&
					position < mEntity.getBannerList().size()) {
				final ScrollBannerEntity entity = mEntity.getBannerList().get(position);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (entity.getType() == 1) {
							// 跳转资讯
							Intent intent = new Intent(context,
									InfoDetailActivity.class);
							intent.putExtra("infoId", ""
									+ entity.getContent());
							intent.putExtra("title", entity.getTitle());
							intent.putExtra("author", "");

							context.startActivity(intent);
						} else if (entity.getType() == 2) {
							Intent intent = new Intent(context,
									WebViewActivity.class);
							intent.putExtra("url", ""
									+ entity.getContent());
							intent.putExtra("title", entity.getTitle());
							intent.putExtra("thumbUrl", entity.getImgUrl());
							context.startActivity(intent);
						}
					}
				});
			}

			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt when the banners arrive, so that those already shown get their click.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Wraps the position the same way as instantiateItem to find the shared view.
			position = position % ivBanners.size();
			container.removeView(ivBanners.get(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Every scroll, including the automatic one, restarts the six-tick wait.
		updateViewPagerIndex = 0;
	}

	/**
	 * Wrapped index of the dot currently enabled, so the next selection can disable it.
	 */
	private int preEnablePositon = 0;
	private View vpHeader = null;
	private InfoListAdapter infoListAdapter;
	private Handler lvHandler = null;

	@Override
	public void onPageSelected(int index) {
		updateViewPagerIndex = 0;
		// Wraps the page to 0..3 so it matches a dot and a banner. The title is blank when no
		// banner data exists for that index yet.
		index = index % ivBanners.size();
		if (mEntity != null &&
				index < mEntity.getBannerList().size()) {
			tvBannerDesc.setText(mEntity.getBannerList().get(index).getTitle());
		} else {
			tvBannerDesc.setText("");
		}
		llBannerPoints.getChildAt(preEnablePositon).setEnabled(false);
		llBannerPoints.getChildAt(index).setEnabled(true);
		preEnablePositon = index;
	}

    /**
     * requestData's response counts as page 1; loadMore asks for pn+1 and increments pn only when
     * at least one item arrives.
     */
    int pn = 0; //已加载的页数
    /**
     * Seconds since the pager last moved; written by the banner thread and reset by the page
     * callbacks.
     */
    int updateViewPagerIndex = 0;

    /**
     * 加载更多
     */
    final void loadMore() {

        // Posts form parameters from getParams. action getInfoData with type 4 fetches the next
        // list page, numbered pn+1.
        StringBuilder sb = new StringBuilder("");
        sb.append("http://api.example/homeAPI/apiHandle?");
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, sb.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A non-null body goes to processLoadMore. A network or server error only
                        // shows a toast, and pn is left unchanged.
                        if (response != null) {
                            //数据处理
                            processLoadMore(response);
                        }
                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //服务器异常, 提示用户
                        Toast.makeText(context, context.getResources().getString(R.string.system_err),
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap getParams() {

                HashMap params = new HashMap();
                params.put("action", "getInfoData");
                params.put("uid", ""
                        + Utils.getInstance().getCurrUid());
                params.put("type", "4");
                params.put("pn", ""+(pn+1));
                params.put("cookie", "");
                //签名校验
                params.put("hmac", "");

                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    /**
     * 处理加载更多数据
     * @param jsonStr
     */
    final void processLoadMore(String jsonStr) {
        // Items are appended only when err is present and equals 0 and a data array exists; any
        // other reply changes nothing. An entry missing any of the nine fields, or holding null in
        // one, is skipped silently. Any JSON failure is caught and printed, leaving the list as it
        // was.
        try {
            JSONObject jo = new JSONObject(jsonStr);

            if (jo.has("err")
                    && !jo.isNull("err")) {

                int err = jo.getInt("err");
                if (err == 0) {

                    // 解析数据
                    if (jo.has("data")
                            && !jo.isNull("data")) {
                        JSONArray dataArray = jo.getJSONArray("data");

                        ArrayList<InfoEntity> infoNewList = new ArrayList<InfoEntity>();

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataJo = dataArray.getJSONObject(i);
                            if (dataJo.has("id")
                                    && !dataJo.isNull("id")
                                    && dataJo.has("type")
                                    && !dataJo.isNull("type")
                                    && dataJo.has("author")
                                    && !dataJo.isNull("author")
                                    && dataJo.has("title")
                                    && !dataJo.isNull("title")
                                    && dataJo.has("tm")
                                    && !dataJo.isNull("tm")
                                    && dataJo.has("comment_num")
                                    && !dataJo.isNull("comment_num")
                                    && dataJo.has("zan_num")
                                    && !dataJo.isNull("zan_num")
                                    && dataJo.has("views")
                                    && !dataJo.isNull("views")
                                    && dataJo.has("thumb_url")
                                    && !dataJo.isNull("thumb_url")) {
                                infoNewList.add(new InfoEntity(
                                        dataJo.getInt("id"),
                                        dataJo.getInt("type"),
                                        dataJo.getString("author"),
                                        dataJo.getString("title"),
                                        dataJo.getString("tm"),
                                        dataJo.getInt("comment_num"),
                                        dataJo.getInt("zan_num"),
                                        dataJo.getInt("views"),
                                        dataJo.getString("thumb_url")));
                            }
                        }

                        // An empty page means the server has nothing more, so the footer shows the
                        // no-more hint and pn stays put, letting a later load-more ask for the
                        // same page again.
                        if (infoNewList.size() > 0) {
                            pn++;
                            infoListAdapter.appendData(infoNewList);
                            infoListAdapter.notifyDataSetChanged();
                        } else {
                            mListView.setFootHint(context.getResources().getText(R.string.xlistview_footer_hint_nomore));
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求新鲜事数据
     */
    private void requestData() {
        // Fetches the first screen (banners and list) with action getInfoNewData, and counts it as
        // page 1 before parsing.
        StringBuilder sb = new StringBuilder("");

        sb.append("http://api.example/homeAPI/apiHandle?");
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, sb.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            pn++;

                            //数据处理
                            mEntity = new InfoNewPageEntityHandler()
                                    .getEntity(response);

                            //更新UI
                            updateUI();
                        }
                    }
                } , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, context.getResources().getString(R.string.system_err),
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap getParams() {

                HashMap params = new HashMap();
                params.put("action", "getInfoNewData");
                params.put("uid", ""
                        + Utils.getInstance().getCurrUid());
                params.put("cookie", "");
                //签名校验
                params.put("hmac", "");

                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    /**
     * 更新UI
     */
    final void updateUI() {
        //图片设置
        int bannerSize = mEntity.getBannerList().size();

        // Loads banner images in order and stops at the first index with no banner. For example,
        // two banners fill views 0 and 1, and views 2 and 3 keep the default drawable.
        for (int i = 0; i < ivBanners.size(); i++) {
            // 加载banner图片
            if (i < bannerSize) {
                Utils.getInstance().imageLoader.displayImage(
                        mEntity.getBannerList().get(i).getImgUrl(),
                        (ImageView)ivBanners.get(i));
            } else {
                break;
            }
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds the live pages through
        // instantiateItem, which attaches click listeners now that mEntity is set.
        viewPager.getAdapter().notifyDataSetChanged();

       //新鲜事列表数据设置
        ArrayList<InfoEntity> datas = new ArrayList<InfoEntity>();
        datas.addAll(mEntity.getInfoNewList());
        infoListAdapter.setDatas(datas);
        infoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Stops the banner thread and the request queue along with the fragment.
        isStop = true;
        mQueue.stop();
        super.onDestroy();
    }

    @Override
	public void onRefresh() {
		// Pull-to-refresh is disabled in init. If this runs anyway, it only hides the refresh
		// indicator after one second and fetches nothing.
		lvHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mListView.stopRefresh();
			}

		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// After a one-second delay, queues the next page request.
		lvHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

                //加载更多数据
                loadMore();
				// Runs right after the request is queued, so the indicator hides before the
				// response arrives; processLoadMore appends the items later.
				mListView.stopLoadMore();
			}

		}, 1000);
	}
}
