/*
 * Pager adapter whose pages are ready-made views supplied through setData. Each view is both the
 * page and its key object, so instantiateItem attaches the view itself and getItemPosition looks
 * it up in the current list.
 */
package com.nd.social.component.news.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目页：每个栏目一个视图
 */
public class NewsTabPageAdapter extends PagerAdapter {

    private List<View> mViews = new ArrayList<View>();

    /**
     * The list is kept as given, not copied, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<View> views) {
        mViews = views;
        notifyDataSetChanged();
    }

    public View getItem(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mViews.indexOf(object);
        // Returning POSITION_NONE for a view that setData dropped lets ViewPager remove that page
        // after notifyDataSetChanged; views still in the list move to their new index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent and addView would otherwise throw, so a view still
        // attached elsewhere is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
