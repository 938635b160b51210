/*
 * Single callback, which CommonBaseFragment calls after its own super.onViewCreated, passing
 * itself, the new view and the saved state.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * CommonBaseFragment 的生命周期监听
 */
public interface IFragmentLifeCycle {

    void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState);
}
