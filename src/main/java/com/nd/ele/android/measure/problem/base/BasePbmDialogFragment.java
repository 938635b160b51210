/*
 * Adds to the base dialog fragment a short toast helper that does nothing when the fragment has no
 * activity or the message is null.
 */
package com.nd.ele.android.measure.problem.base;

import android.widget.Toast;

import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;

/**
 * 测评作答对话框的基类：无标题，按 getLayoutId 建视图，@Restore 字段取自 arguments，可以提示
 */
public abstract class BasePbmDialogFragment extends BaseDialogFragment {

    public void showMessage(String message) {
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
