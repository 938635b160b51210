/*
 * Base for dialog fragments that supply a layout id and an optional window animation. It passes
 * the arguments to RestoreUtil.restore in onCreate, inflates the layout in onCreateView and calls
 * afterCreate once the activity is created. findViewCall works only after onCreateView has set the
 * root view.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * 证书对话框的基类：无标题，窗口动画取 getAnimStyle，视图建好后调用 afterCreate
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Zero means no custom animation; subclasses return a style resource id to get one.
     */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.restore(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens while the view is being created rather than in afterCreate.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getAnimStyle() != 0 && getDialog().getWindow() != null) {
                getDialog().getWindow().setWindowAnimations(getAnimStyle());
            }
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected View findViewCall(int id) {
        return mRootView.findViewById(id);
    }
}
