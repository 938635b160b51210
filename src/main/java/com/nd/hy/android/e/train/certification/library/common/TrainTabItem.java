/*
 * Holder for one tab of the train page: the string resource for its title, the Fragment class to
 * create and the Bundle of arguments for it. Fields are set once. The Bundle reference is stored
 * and returned as given, so a change made through either side is seen by the other.
 */
package com.nd.hy.android.e.train.certification.library.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 培训页的一个标签页：标题、页面类与其参数
 */
public class TrainTabItem {

    private final int mTitleResId;
    private final Class<? extends Fragment> mFragmentClass;
    private final Bundle mArgs;

    public TrainTabItem(int titleResId, Class<? extends Fragment> fragmentClass, Bundle args) {
        mTitleResId = titleResId;
        mFragmentClass = fragmentClass;
        mArgs = args;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public Bundle getArgs() {
        return mArgs;
    }
}
