/*
 * Hands the pager the fragments of the list it is given, by position. The count is that list's
 * size whenever the pager asks, and the list is held by reference, not copied, so changes the
 * caller makes to it show through.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The child pages of a play screen.
 */
public class ModelFragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public ModelFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
