package com.nd.ele.exercise.view;

/**
 * 练习对话框的基类：无标题，按 getLayoutId 建视图，视图建好后调用 afterCreate
 */
public abstract class BaseDialogFragment extends com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment {
}
