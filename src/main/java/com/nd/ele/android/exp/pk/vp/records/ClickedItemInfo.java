/*
 * Carries the tapped record's ids, the current user's result status, the rival id and the update
 * time from a records row to the click handling.
 */
package com.nd.ele.android.exp.pk.vp.records;

/**
 * 点中的一条对战记录
 */
class ClickedItemInfo {

    private final String mPkRecordId;
    private final String mPkId;
    /**
     * This status is already seen from the current user's side: the row binder swaps 2 and 3
     * whenever the user is not the challenger.
     */
    private final int mStatus;
    private final String mRivalId;
    private final String mUpdateTime;

    ClickedItemInfo(String pkRecordId, String pkId, int status, String rivalId, String updateTime) {
        mPkRecordId = pkRecordId;
        mPkId = pkId;
        mStatus = status;
        mRivalId = rivalId;
        mUpdateTime = updateTime;
    }

    String getPkRecordId() {
        return mPkRecordId;
    }

    String getPkId() {
        return mPkId;
    }

    int getStatus() {
        return mStatus;
    }

    String getRivalId() {
        return mRivalId;
    }

    String getUpdateTime() {
        return mUpdateTime;
    }
}
