/*
 * A ListView with a pull-to-refresh header and a load-more footer. onTouchEvent tracks each
 * gesture: a pull of more than PULL_DISTANCE pixels while the list is at its top shows a release
 * hint, and on release calls onRefresh. Load-more starts from a footer tap or when scrolling stops
 * with the footer visible. mRefreshing and mLoading block repeat calls until the owner calls
 * stopRefresh or stopLoadMore.
 */
package com.lorravex.guoshoutong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;

/**
 * 下拉刷新、上拉加载更多的列表
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过这个距离松手才刷新 */
	private static final int PULL_DISTANCE = 60;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeader;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mFooter;
	private TextView mFooterHint;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * Holds the Y of the last ACTION_DOWN, or -1 when no gesture is in progress; canPull refuses
	 * while it is negative.
	 */
	private float mDownY = -1;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeader = View.inflate(context, R.layout.refresh_list_header, null);
		mHeaderHint = mHeader.findViewById(R.id.refresh_header_hint);
		mHeaderTime = mHeader.findViewById(R.id.refresh_header_time);
		// The header is added with isSelectable false, so it cannot be selected as an item, but it
		// still counts in getHeaderViewsCount.
		addHeaderView(mHeader, null, false);
		mFooter = View.inflate(context, R.layout.refresh_list_footer, null);
		mFooterHint = mFooter.findViewById(R.id.refresh_footer_hint);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		// The list listens to its own scroll state, and a caller's setOnScrollListener would
		// replace this listener.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
		mHeader.setVisibility(enable ? View.VISIBLE : View.GONE);
		mHeaderHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		mHeaderTime.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The test uses the raw pixel distance from the DOWN point: down at y 100 and a move
			// to 170 gives 70 > 60, which shows the release hint.
			if (canPull() && ev.getY() - mDownY > PULL_DISTANCE) {
				mHeaderHint.setText("松开刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release under the threshold starts nothing; for example, down at 100 and up at 150
			// is only 50.
			if (canPull() && ev.getY() - mDownY > PULL_DISTANCE) {
				mRefreshing = true;
				mHeaderHint.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			mDownY = -1;
			break;
		default:
			mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean canPull() {
		return mPullRefreshEnable && !mRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0;
	}

	private void startLoadMore() {
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooterHint.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires only when scrolling is idle, the last adapter position (the footer) is
		// visible and there is at least one data row. With one header, one footer and 10 rows,
		// getCount is 12 and the last visible position must be 11.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
