package com.nd.ele.android.exp.core.base;

/**
 * 作答核心中题目下方按钮等子页面的基类
 */
public abstract class BaseExpCoreFragment extends BaseCoreFragment {
}
