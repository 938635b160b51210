/*
 * Adds tablet detection, a per-resume hook, a typed view lookup and a toast helper to
 * RestoreFragment for answering pages.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;

/**
 * 测评作答页面的基类：在学习模块的 RestoreFragment 上加上取视图、平板判断、可见时回调与提示
 */
public abstract class BasePbmFragment extends RestoreFragment {

    /**
     * 平板（最短边不少于 600dp）
     */
    protected boolean mIsPad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // smallestScreenWidthDp does not depend on orientation, so rotating a phone never turns
        // this flag true.
        mIsPad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so subclasses can override onReadyResume to
        // refresh their state each time the page comes back.
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong type only fails with a ClassCastException at the
        // caller. mRootView must already exist, so call this only after the view is created.
        return (T) mRootView.findViewById(id);
    }

    public void showMessage(String message) {
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
