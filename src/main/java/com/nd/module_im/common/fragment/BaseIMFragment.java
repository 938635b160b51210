/*
 * Base fragment for IM screens. It offers a shortcut to find views in its own layout, and an
 * Observable that emits once in onDestroy so subscriptions can end with the fragment.
 */
package com.nd.module_im.common.fragment;

import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * IM界面的Fragment基类
 */
public abstract class BaseIMFragment extends CommonBaseFragment {
    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    protected View findViewById(int id) {
        // Only valid while the fragment has a view; before onCreateView or after onDestroyView,
        // getView returns null and this throws.
        return getView().findViewById(id);
    }

    /**
     * @return 界面销毁时发出一次，界面上的订阅以此结束
     */
    protected Observable<Object> getFragmentLifecycleProvider() {
        return mDestroySubject;
    }

    @Override
    public void onDestroy() {
        // Emitted before super.onDestroy; the subject does not replay, so streams bound after this
        // point never see it.
        mDestroySubject.onNext(this);
        super.onDestroy();
    }
}
