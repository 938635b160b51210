/*
 * Base fragment that forwards onViewCreated to each IFragmentLifeCycle the manager returns for
 * this fragment's context, after the platform's own onViewCreated has run.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonFragmentLifeCycleMananger;

import java.util.ArrayList;

/**
 * 通用的基础Fragment，提供UI能力的生命周期
 */
public abstract class CommonBaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A copy is iterated, so listeners added to or removed from the manager during dispatch do
        // not change this pass.
        ArrayList<IFragmentLifeCycle> fragmentLifeCycles = new ArrayList<>(CommonFragmentLifeCycleMananger.INSTANCE
                .getFragmentLifecycleCallbacks(getContext()));
        for (IFragmentLifeCycle fragmentLifeCycle : fragmentLifeCycles) {
            fragmentLifeCycle.onViewCreated(this, view, savedInstanceState);
        }
    }
}
