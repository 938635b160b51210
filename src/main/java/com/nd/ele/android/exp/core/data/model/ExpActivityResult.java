/*
 * Pairs a delegate activity's result Intent with the UUID of the view that started it, so an event
 * receiver can tell which view the result belongs to.
 */
package com.nd.ele.android.exp.core.data.model;

import android.content.Intent;

import java.util.UUID;

/**
 * 代为打开的页面返回的结果，带发起视图的标识
 */
public class ExpActivityResult {

    private final UUID mUuid;
    private final Intent mData;

    public ExpActivityResult(UUID uuid, Intent data) {
        mUuid = uuid;
        mData = data;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public Intent getData() {
        return mData;
    }
}
