/*
 * Holds one pager page: a title string resource, the fragment class to instantiate and its
 * arguments bundle, all kept by reference.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 分页中的一页：标题、页面类与其参数
 */
public class WqTabItem {

    private final int mTitleRes;
    private final Class<? extends Fragment> mFragmentClass;
    /**
     * The pager copies this bundle before adding index, so it stays as given here.
     */
    private final Bundle mArgs;

    public WqTabItem(int titleRes, Class<? extends Fragment> fragmentClass, Bundle args) {
        mTitleRes = titleRes;
        mFragmentClass = fragmentClass;
        mArgs = args;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArgs() {
        return mArgs;
    }
}
