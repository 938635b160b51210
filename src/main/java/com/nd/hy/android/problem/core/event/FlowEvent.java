/*
 * Immutable name-and-data event built only through create; the Bundle is held by reference, so
 * later changes to it show through getData.
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

/**
 * 答题流程中传递的事件
 */
public class FlowEvent implements IEvent {

    private final String mName;
    private final Bundle mData;

    private FlowEvent(String name, Bundle data) {
        mName = name;
        mData = data;
    }

    public static FlowEvent create(String name, Bundle data) {
        return new FlowEvent(name, data);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public Bundle getData() {
        return mData;
    }
}
