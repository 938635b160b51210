/*
 * Base dialog fragment that restores annotated fields from its arguments in onCreate, inflates
 * getLayoutId without a title bar, and calls afterCreate once the host activity is created.
 * findView searches only the inflated root.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * 测评中心对话框的基类：无标题，按 getLayoutId 建视图，@Restore 字段取自 arguments
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View mRootView;

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the view is built, so restored fields are ready for onCreateView and
        // afterCreate.
        RestoreUtil.restore(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is embedded rather than shown as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so subclasses can call findView here.
        afterCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // mRootView is null until onCreateView has run.
        return (T) mRootView.findViewById(id);
    }
}
