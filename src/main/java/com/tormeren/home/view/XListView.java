package com.tormeren.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.motionelf.R;

/**
 * 可分页加载的列表：底部一行提示，点它或滑到底时通知加载下一页。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/** 刷新与加载更多的回调。 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView footerView;
	private boolean pullLoadEnable = false;
	private boolean pullLoading = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(context.getResources().getColor(R.color.author));
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText(R.string.xlistview_footer_hint_normal);
		footerView.setOnClickListener(this);
		setOnScrollListener(this);
	}

	/** 开关底部的加载更多。 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footerView);
		} else if (!enable) {
			removeFooterView(footerView);
		}
	}

	/** 下拉刷新的开关：各页都关着它，本列表没有下拉头。 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 加载结束，底部恢复为“查看更多”。 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/** 刷新结束：没有下拉头，无需复位。 */
	public void stopRefresh() {
	}

	/** 底部提示文字，如“没有更多了”。 */
	public void setFootHint(CharSequence hint) {
		footerView.setText(hint);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !pullLoading && listener != null) {
			pullLoading = true;
			footerView.setText(R.string.xlistview_footer_hint_loading);
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
