package com.nd.sdp.android.ele.common.ui.common;

import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;

import java.util.List;

/**
 * 筛选结果变化的监听
 */
public interface OnFilterChangedListener {

    /**
     * @param results 每个有选中值的条件一项
     */
    void onFilterResultChanged(AbsFilterView target, List<SingleFilterResult> results);
}
