package com.nd.ele.android.exp.wq.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 错题本页面的基类
 */
public abstract class BaseWqFragment extends BaseCoreFragment {
}
