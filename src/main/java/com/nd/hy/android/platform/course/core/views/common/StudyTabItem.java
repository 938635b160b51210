/*
 * Holds what a course page needs to build one tab. This covers the fragment class, which is
 * instantiated with the arguments bundle, and the title string resource. It also holds an integer
 * type used to find shown tabs, and whether the tab is added when the page is created.
 */
package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 课程页的一个标签页：页面 Fragment 的类与参数、标题、类型；autoShow 为 false 的标签页待课程页按需显示
 */
public class StudyTabItem {

    private Bundle mArguments;
    private Class<? extends Fragment> mFragmentClazz;
    private int mTitleResId;
    private int mType;
    /**
     * Defaults to true, so a tab appears at creation unless it is set otherwise.
     */
    private boolean mAutoShow = true;

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setAutoShow(boolean autoShow) {
        mAutoShow = autoShow;
    }
}
