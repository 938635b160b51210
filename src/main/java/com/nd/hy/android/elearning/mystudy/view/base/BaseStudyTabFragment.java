/*
 * Base for a tab page that stores the TabLayout tab it belongs to so subclasses can reach it; mTab
 * stays null until setTab is called.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;

/**
 * 我的学习的一个页签页面：记下其页签
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    protected TabLayout.Tab mTab;

    public void setTab(TabLayout.Tab tab) {
        mTab = tab;
    }
}
