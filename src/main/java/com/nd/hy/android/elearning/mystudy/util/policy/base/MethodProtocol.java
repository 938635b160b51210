/*
 * Holds one page-address prefix and opens a page by appending an object id to it and passing the
 * result to EleAppFactory's goPage.
 */
package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;

import com.nd.hy.android.frame.EleAppFactory;

/**
 * 打开另一组件中学习对象的方式：对象 id 接在页面地址之后
 */
public class MethodProtocol {

    private final String mCmpUri;

    public MethodProtocol(String cmpUri) {
        mCmpUri = cmpUri;
    }

    public String getCmpUri() {
        return mCmpUri;
    }

    /**
     * 打开对象 args[0] 的页面（其余参数如对象名称，页面地址不需要）
     */
    public void doAPICallWithActivity(Activity activity, String... args) {
        // args must hold at least one element; only the first is appended and any further ones are
        // ignored.
        EleAppFactory.getInstance().goPage(activity, mCmpUri + args[0]);
    }
}
