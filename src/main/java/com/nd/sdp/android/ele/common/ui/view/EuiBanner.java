/*
 * Shows a paged image carousel with a one-line title strip over its bottom edge. setData copies
 * the items into mItems, which both the inner adapter and showTitle read; the adapter makes one
 * ImageView per item and loads it through the optional loader. A page-change listener keeps the
 * title in step with the selected page. startAutoPlay posts a self-repeating runnable that
 * advances the pager every AUTO_PLAY_INTERVAL milliseconds. Attaching to a window restarts it and
 * detaching removes it, while mAutoPlay stays set, so a reattached banner resumes.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.ele.banner.OnBannerItemClickListener;
import com.nd.sdp.android.ele.banner.image.loader.GlideImageLoader;
import com.nd.sdp.android.ele.banner.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习平台的轮播图：每页一张图，底部显示当前页的标题；自动播放时每 4 秒翻到下一页（到末页后回到首页）
 */
public class EuiBanner extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long AUTO_PLAY_INTERVAL = 4000;

    private final ViewPager mPager;
    private final TextView mTvTitle;
    /**
     * Owned copy of the caller's list; the adapter and the title both index into it, so it should
     * only change through setData.
     */
    private final List<BannerItem> mItems = new ArrayList<>();
    private GlideImageLoader mImageLoader;
    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * Records that auto play was requested, so onAttachedToWindow can restart it after a detach
     * removed the pending callback.
     */
    private boolean mAutoPlay;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one item there is no page to turn to, but the runnable still
            // reschedules itself below. With 3 items the pager wraps: 0 to 1, 1 to 2, then 2 back
            // to 0.
            if (mItems.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size());
            }
            // Reposts itself, so one post keeps the cycle going until removeCallbacks is called.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public EuiBanner(Context context) {
        this(context, null);
    }

    public EuiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvTitle = new TextView(context);
        mTvTitle.setSingleLine(true);
        mTvTitle.setTextColor(0xFFFFFFFF);
        mTvTitle.setBackgroundColor(0x66000000);
        // 8 dp converted to pixels and truncated; at density 2 this gives 16 px left and right and
        // 8 px top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTvTitle.setPadding(padding, padding / 2, padding, padding / 2);
        // Added after the pager, so the title is drawn on top of the images.
        addView(mTvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.setAdapter(new BannerAdapter());
        // Keeps the title matching the page, whether the page was turned by a swipe or by the
        // auto-play runnable.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    public void setData(List<BannerItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Must run before the pager moves, so the adapter count matches the new list. Because
        // getItemPosition returns POSITION_NONE, every existing page is rebuilt.
        mPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation. showTitle is called directly because no
        // page-selected event fires when the pager is already on page 0.
        mPager.setCurrentItem(0, false);
        showTitle(0);
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        // Removing first keeps a single chain of callbacks when this is called repeatedly or from
        // onAttachedToWindow.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending page turn so the runnable does not keep firing for a detached view;
        // mAutoPlay is left as it was.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private void showTitle(int position) {
        // Any position past the end, including 0 with an empty list, clears the title and hides
        // it.
        mTvTitle.setText(position < mItems.size() ? mItems.get(position).getTitle() : null);
        mTvTitle.setVisibility(position < mItems.size() ? VISIBLE : GONE);
    }

    /**
     * Builds pages on demand. Each page's view is also its key, and isViewFromObject compares the
     * two by identity.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // If no loader has been set when the page is created, the page stays an empty
            // ImageView.
            if (mImageLoader != null) {
                mImageLoader.onLoader(imageView, mItems.get(position).getImageUrl());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerItemClickListener != null) {
                        // Reports the position captured when the page was created, which is the
                        // item's index in mItems.
                        mOnBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every old page as stale, so notifyDataSetChanged destroys and recreates all
            // pages instead of keeping views bound to old items.
            return POSITION_NONE;
        }
    }
}
