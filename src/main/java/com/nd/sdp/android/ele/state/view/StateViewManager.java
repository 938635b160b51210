package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 在容器的内容之上切换加载中、空、加载失败（可重试）三种状态视图；showContent 全部隐去
 */
public class StateViewManager {

    private final ViewGroup mContainer;
    private final View mLoadingView;
    private final View mEmptyView;
    private final LinearLayout mFailView;
    private final TextView mTvFail;
    private final Button mBtnRetry;

    private StateViewManager(Builder builder) {
        mContainer = holder(builder.mContainer);
        Context context = mContainer.getContext();
        FrameLayout loading = new FrameLayout(context);
        loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadingView = loading;
        if (builder.mEmptyView != null) {
            mEmptyView = builder.mEmptyView.getView();
        } else {
            TextView empty = new TextView(context);
            empty.setGravity(Gravity.CENTER);
            empty.setText(builder.mEmptyText != null ? builder.mEmptyText : context.getString(R.string.esv_empty));
            empty.setCompoundDrawablesWithIntrinsicBounds(null, builder.mEmptyDrawable, null, null);
            mEmptyView = empty;
        }
        mFailView = new LinearLayout(context);
        mFailView.setOrientation(LinearLayout.VERTICAL);
        mFailView.setGravity(Gravity.CENTER);
        mTvFail = new TextView(context);
        mTvFail.setGravity(Gravity.CENTER);
        mFailView.addView(mTvFail);
        mBtnRetry = new Button(context);
        mFailView.addView(mBtnRetry);
        final RetryListener retryListener = builder.mRetryListener;
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        for (View view : new View[]{mLoadingView, mEmptyView, mFailView}) {
            view.setVisibility(View.GONE);
            view.setClickable(true);
            mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 列表（RecyclerView）不另放子视图：以一个 FrameLayout 在其原位包住它（在下拉刷新中时包住下拉刷新，
     * 下拉刷新已认定了它的列表），状态视图放在这个 FrameLayout 中
     */
    private static ViewGroup holder(ViewGroup container) {
        if (!(container instanceof RecyclerView)) {
            return container;
        }
        View content = container.getParent() instanceof SwipeRefreshLayout ? (View) container.getParent() : container;
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(content.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return frame;
    }

    /** 状态视图居中显示 */
    public static final int SHOW_MODE_CENTER = 1;

    public static Builder with(View container) {
        return new Builder((ViewGroup) container);
    }

    public static Builder in(ViewGroup container) {
        return new Builder(container);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showLoadFail() {
        Context context = mContainer.getContext();
        showLoadFail(null, context.getString(R.string.esv_load_fail), null, context.getString(R.string.esv_load_fail_retry));
    }

    public void showLoadFail(Drawable drawable, String title, String subTitle, String retryText) {
        mTvFail.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mTvFail.setText(subTitle == null ? title : title + "\n" + subTitle);
        mBtnRetry.setText(retryText);
        show(mFailView);
    }

    private void show(View state) {
        for (View view : new View[]{mLoadingView, mEmptyView, mFailView}) {
            view.setVisibility(view == state ? View.VISIBLE : View.GONE);
        }
        if (state != null) {
            state.bringToFront();
        }
    }

    public static class Builder {
        private final ViewGroup mContainer;
        private EmptyView mEmptyView;
        private Drawable mEmptyDrawable;
        private String mEmptyText;
        private RetryListener mRetryListener;

        Builder(ViewGroup container) {
            mContainer = container;
        }

        public Builder empty(EmptyView emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder empty(Drawable drawable, String title, String subTitle) {
            mEmptyDrawable = drawable;
            mEmptyText = subTitle == null ? title : title + "\n" + subTitle;
            return this;
        }

        /**
         * 显示方式：状态视图本就铺满容器、内容居中，即 SHOW_MODE_CENTER
         */
        public Builder showModel(int showMode) {
            return this;
        }

        public Builder retry(RetryListener retryListener) {
            mRetryListener = retryListener;
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}
