/*
 * Adds a pull-to-refresh header and a load-more footer to a list, both plain centered text views.
 * A downward drag released at the top starts a refresh. A tap on the footer starts a load, and so
 * does an idle stop on the last row when auto load is on. Each start sets a busy flag, updates the
 * text and calls the listener once. The caller must later call stopRefresh or stopLoadMore to
 * clear the flag, or no further request of that kind fires.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * A list that refreshes when pulled down at its top and loads more from its footer (a tap, or
 * reaching the end when auto load is on).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Minimum downward drag between press and release, in raw screen pixels, that counts as a
     * pull.
     */
    private static final int PULL_DISTANCE = 120;

    private OnXListViewListener mListener;
    private final TextView mHeader;
    private final TextView mFooter;
    private boolean mPullRefresh;
    private boolean mPullLoad;
    private boolean mAutoLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private String mRefreshTime = "";
    /**
     * Raw Y of the last press; -1 means no press is pending, so a release with no recorded press
     * is ignored.
     */
    private float mDownY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(GONE);
        // The header is added as not selectable and stays hidden until a refresh starts; as the
        // first header it takes list position 0.
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(OnXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mFooter.setText(R.string.module_wallet_load_more);
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mAutoLoad = enable;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        // A footer switched off by setNoMoreData keeps its no-more-data text here.
        if (mPullLoad) {
            mFooter.setText(R.string.module_wallet_load_more);
        }
    }

    public void setNoMoreData() {
        mPullLoad = false;
        mFooter.setText(R.string.module_wallet_no_more_data);
    }

    private void startLoadMore() {
        if (mPullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText(R.string.module_wallet_loading);
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mDownY >= 0) {
            // Example: a press at 300 and a release at 450 give 150 > 120. It counts only when
            // position 0, the header row, is the first visible one.
            boolean pulled = ev.getRawY() - mDownY > PULL_DISTANCE && getFirstVisiblePosition() == 0;
            mDownY = -1;
            if (pulled && mPullRefresh && !mRefreshing && mListener != null) {
                mRefreshing = true;
                mHeader.setText(getContext().getString(R.string.module_wallet_refreshing, mRefreshTime));
                mHeader.setVisibility(VISIBLE);
                mListener.onRefresh();
            }
        }
        // Always passed on, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when scrolling stops with the
        // footer row reached.
        if (mAutoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
