package com.nd.ele.android.exp.pk.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * PK 页面的基类
 */
public abstract class PkBaseFragment extends BaseCoreFragment {
}
