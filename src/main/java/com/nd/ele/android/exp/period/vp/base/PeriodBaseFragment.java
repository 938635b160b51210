package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 续学页面的基类
 */
public abstract class PeriodBaseFragment extends BaseCoreFragment {
}
