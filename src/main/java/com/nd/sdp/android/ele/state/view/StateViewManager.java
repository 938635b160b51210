/*
 * Lays loading, empty and load-fail views over a container's content and shows at most one of them
 * at a time. with() picks or creates the container, the Builder collects optional layouts, texts
 * and a retry listener, and the constructor builds the three views and adds them to the container
 * hidden. Every show method goes through show(), which makes its view visible, hides the other two
 * and brings it to the front. showContent passes null, so all three are hidden and the content
 * shows through.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

    /**
     * The loading view comes from the given layout, or is a centred ProgressBar when no layout was
     * set.
     */
    private StateViewManager(Builder builder) {
        mContainer = builder.mContainer;
        Context context = mContainer.getContext();
        if (builder.mLoadingLayout != 0) {
            mLoadingView = LayoutInflater.from(context).inflate(builder.mLoadingLayout, mContainer, false);
        } else {
            FrameLayout loading = new FrameLayout(context);
            loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingView = loading;
        }
        // A custom EmptyView takes priority over the drawable and text from empty(drawable, title,
        // subTitle). Otherwise a centred TextView shows that text, or the default string, with the
        // drawable above it.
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
        // The optional fail layout is added first, so it sits above the fail text and the retry
        // button in the vertical stack.
        if (builder.mLoadFailLayout != 0) {
            mFailView.addView(LayoutInflater.from(context).inflate(builder.mLoadFailLayout, mFailView, false));
        }
        mTvFail = new TextView(context);
        mTvFail.setGravity(Gravity.CENTER);
        mFailView.addView(mTvFail);
        mBtnRetry = new Button(context);
        mFailView.addView(mBtnRetry);
        // Copied into a final local for the click handler; with a null listener the button does
        // nothing.
        final RetryListener retryListener = builder.mRetryListener;
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        // The order of adding sets the drawing order: fail over empty over loading, all above the
        // content already in the container.
        for (View view : new View[]{mLoadingView, mEmptyView, mFailView}) {
            view.setVisibility(View.GONE);
            // Clickable full-size overlays take the touches, so content under a visible state view
            // gets no taps.
            view.setClickable(true);
            mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 状态视图居中显示 */
    public static final int SHOW_MODE_CENTER = 1;

    /**
     * 状态视图盖在所给视图之上：RelativeLayout 或 FrameLayout 本身容纳状态视图，其他视图先在原位置包进一个 FrameLayout
     * （下拉刷新中的列表连同下拉刷新一起包进去：下拉刷新已认定了它的列表）
     */
    public static Builder with(View content) {
        // Only an exact FrameLayout or any RelativeLayout is used as is. A FrameLayout subclass
        // such as ScrollView is wrapped like any other view.
        if (content instanceof RelativeLayout || content.getClass() == FrameLayout.class) {
            return new Builder((ViewGroup) content);
        }
        // Wrapping the refresh layout instead of its list keeps the list as the refresh layout's
        // direct child.
        if (content.getParent() instanceof SwipeRefreshLayout) {
            content = (View) content.getParent();
        }
        FrameLayout wrapper = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        // The wrapper takes over the content's slot, with the same index and the content's own
        // layout params, so the surrounding layout is unchanged. Without a parent the wrapper is
        // returned unattached, and the caller must add getContainer() itself.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(wrapper, index, params);
        }
        // Inside the wrapper the content fills it, since its old params now belong to the wrapper.
        wrapper.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Builder(wrapper);
    }

    public static Builder in(ViewGroup container) {
        return new Builder(container);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        // null matches none of the three views, so show() hides them all.
        show(null);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    /**
     * 空状态，显示所给的提示（自定的空视图不变）
     */
    public void showEmpty(String tip) {
        if (tip != null && mEmptyView instanceof TextView) {
            ((TextView) mEmptyView).setText(tip);
        }
        show(mEmptyView);
    }

    /**
     * Uses the default fail text and retry label, with no image and no subtitle.
     */
    public void showLoadFail() {
        Context context = mContainer.getContext();
        showLoadFail(null, context.getString(R.string.esv_load_fail), null, context.getString(R.string.esv_load_fail_retry));
    }

    public void showNetWorkFail() {
        Context context = mContainer.getContext();
        showLoadFail(null, context.getString(R.string.esv_network_fail), null, context.getString(R.string.esv_load_fail_retry));
    }

    /**
     * 容纳内容与状态视图的容器
     */
    public ViewGroup getContainer() {
        return mContainer;
    }

    public void showLoadFail(Drawable drawable, String title, String subTitle, String retryText) {
        mTvFail.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Example: title "Failed" with subTitle "Try later" gives two lines, while a null subTitle
        // gives just "Failed". A null drawable removes any image set earlier.
        mTvFail.setText(subTitle == null ? title : title + "\n" + subTitle);
        mBtnRetry.setText(retryText);
        show(mFailView);
    }

    /**
     * Compares each of the three views by identity, so passing any other view hides all of them.
     */
    private void show(View state) {
        for (View view : new View[]{mLoadingView, mEmptyView, mFailView}) {
            view.setVisibility(view == state ? View.VISIBLE : View.GONE);
        }
        if (state != null) {
            // Moves the shown view to the end of the container's child list, so it stays above
            // content children added after the manager was built.
            state.bringToFront();
        }
    }

    /**
     * Collects options for one container; each setter returns the same builder. Each build() adds
     * three new views to the container.
     */
    public static class Builder {
        private final ViewGroup mContainer;
        private EmptyView mEmptyView;
        private Drawable mEmptyDrawable;
        private String mEmptyText;
        private RetryListener mRetryListener;
        private int mLoadingLayout;
        private int mLoadFailLayout;

        Builder(ViewGroup container) {
            mContainer = container;
        }

        public Builder empty(EmptyView emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder empty(Drawable drawable, String title, String subTitle) {
            mEmptyDrawable = drawable;
            // Joined the same way as the fail text, with a newline between title and subtitle.
            mEmptyText = subTitle == null ? title : title + "\n" + subTitle;
            return this;
        }

        /**
         * 显示方式：状态视图本就铺满容器、内容居中，即 SHOW_MODE_CENTER
         */
        public Builder showModel(int showMode) {
            return this;
        }

        /**
         * 加载中视图的布局（默认为居中的进度圈）
         */
        public Builder loading(int layoutRes) {
            mLoadingLayout = layoutRes;
            return this;
        }

        /**
         * 加载失败视图中，失败文字与重试键之上的布局（如失败的图示）
         */
        public Builder loadFail(int layoutRes) {
            mLoadFailLayout = layoutRes;
            return this;
        }

        /**
         * 加载中视图的微光动画：这里的加载中视图不带动画
         */
        public Builder showShimmer(boolean showShimmer) {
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
