package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选控件：显示一组条件，选中值变化时通知监听者
 */
public abstract class AbsFilterView extends LinearLayout {

    private final List<OnFilterChangedListener> mListeners = new ArrayList<>();

    public AbsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFilterChangedListener(OnFilterChangedListener listener) {
        mListeners.add(listener);
    }

    protected void notifyFilterChanged(List<SingleFilterResult> results) {
        for (OnFilterChangedListener listener : mListeners) {
            listener.onFilterResultChanged(this, results);
        }
    }

    public abstract void setConditionList(List<? extends AbsFilterCondition> conditions);

    /**
     * 清除所有选中值（不通知）
     */
    public abstract void reset();
}
