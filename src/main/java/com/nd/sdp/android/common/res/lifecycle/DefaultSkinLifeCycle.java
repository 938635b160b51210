/*
 * Package-private fallback: it inherits the empty activity callbacks and hands back the given base
 * context unchanged, so no resources are swapped.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 默认的皮肤生命周期：使用应用自带的资源，base context 不做替换
 */
class DefaultSkinLifeCycle extends ActivityLifeCycleAdapter implements ISkinLifeCycle {

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context context) {
        return context;
    }
}
