/*
 * Maps each evaluation page tag to the page name that ContainerActivity appends to the component
 * address.
 */
package com.nd.hy.android.ele.evaluation.view.base;

/**
 * 评价组件的页面
 */
public enum MenuFragmentTag {
    EvaluationFragment("appraise_list");

    private final String mPageName;

    MenuFragmentTag(String pageName) {
        mPageName = pageName;
    }

    public String getPageName() {
        return mPageName;
    }
}
