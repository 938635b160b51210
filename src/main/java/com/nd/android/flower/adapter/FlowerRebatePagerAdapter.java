/*
 * Pager adapter that serves a fixed list of rebate tab fragments by position.
 */
package com.nd.android.flower.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 回赠页的各个页签
 */
public class FlowerRebatePagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given. Its size is the tab count, and pager positions index it
     * directly.
     */
    private final List<Fragment> mFragments;

    public FlowerRebatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
