/*
 * Gives IFragmentLifeCycle's single callback an empty body, so a subclass overrides it only if
 * needed and need not call super.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * IFragmentLifeCycle 的空实现，子类只覆盖需要的回调
 */
public abstract class FragmentLifeCycleAdapter implements IFragmentLifeCycle {

    @Override
    public void onViewCreated(CommonBaseFragment fragment, View view, @Nullable Bundle savedInstanceState) {
    }
}
