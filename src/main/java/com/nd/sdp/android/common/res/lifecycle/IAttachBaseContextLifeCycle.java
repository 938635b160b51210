package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 可替换 Activity 的 base context 的生命周期监听
 */
public interface IAttachBaseContextLifeCycle {

    /**
     * @return 交给 Activity 的 base context
     */
    Context onAttachBaseContext(CommonBaseCompatActivity activity, Context context);
}
