/*
 * Pager adapter over a list of tab fragments that may gain or lose entries between updates. Item
 * ids come from each fragment's identity hash so a fragment keeps its pager slot when it moves,
 * and getItemPosition reports POSITION_NONE for fragments no longer in the list so the pager
 * removes them.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;

import java.util.List;

/**
 * 我的学习各页签的页面：页面可增删，各页面按其自身（而非位置）识别
 */
public class EleBaseViewPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseStudyTabFragment> mFragments;

    public EleBaseViewPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager, List<BaseStudyTabFragment> fragments) {
        super(fragmentManager);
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

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id; the default position-based id would
        // reattach the fragment that used to sit at a position after an insertion or removal.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        // A fragment still in the list reports its current index, so the pager moves it instead of
        // recreating it.
        return position < 0 ? POSITION_NONE : position;
    }
}
