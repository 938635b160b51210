/*
 * Pager adapter that builds each page fragment on demand from a WqTabItem by class name. It adds
 * the page position under "index" to a copy of that item's arguments.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情的分页：每页按 WqTabItem 新建，第 i 页的参数带 index i
 */
public class WqPagerAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private List<WqTabItem> mTabItems;

    public WqPagerAdapter(Context context, FragmentManager fm, List<WqTabItem> tabItems) {
        super(fm);
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mTabItems = tabItems == null ? new ArrayList<WqTabItem>() : tabItems;
    }

    public void setTabItems(List<WqTabItem> tabItems) {
        // Swaps the list without notifying the pager.
        mTabItems = tabItems == null ? new ArrayList<WqTabItem>() : tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        WqTabItem item = mTabItems.get(position);
        // The bundle is copied so that putting index does not write into the item's own arguments;
        // page 2 always gets index 2.
        Bundle args = new Bundle(item.getArgs());
        args.putInt("index", position);
        return Fragment.instantiate(mContext, item.getFragmentClass().getName(), args);
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title's string resource through the adapter's context.
        return mContext.getString(mTabItems.get(position).getTitleRes());
    }
}
