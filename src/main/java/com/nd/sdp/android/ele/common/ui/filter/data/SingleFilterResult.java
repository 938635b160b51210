package com.nd.sdp.android.ele.common.ui.filter.data;

import java.util.List;

/**
 * 一个条件的选中值
 */
public class SingleFilterResult {

    private final String mKey;
    private final List<String> mValueList;

    public SingleFilterResult(String key, List<String> valueList) {
        mKey = key;
        mValueList = valueList;
    }

    public String getKey() {
        return mKey;
    }

    public List<String> getValueList() {
        return mValueList;
    }
}
