/*
 * Serializable holder for an exam card's extra data, wrapping one ExtraData with a begin time, end
 * time, duration and user count. All four values are kept as strings exactly as set, with no
 * parsing or checks. The wrapper cannot swap its ExtraData after construction, but the inner
 * fields stay settable.
 */
package com.nd.sdp.android.learning.card.model.extra;

import java.io.Serializable;

/**
 * 考试卡片的附加数据
 */
public class ExamUnitExtra implements Serializable {

    private final ExtraData mData;

    public ExamUnitExtra(ExtraData data) {
        mData = data;
    }

    public ExtraData getData() {
        return mData;
    }

    /**
     * Mutable bean whose fields stay null until their setters are called.
     */
    public static class ExtraData implements Serializable {
        private String mBeginTime;
        private String mEndTime;
        private String mDuration;
        private String mUserCount;

        public String getBeginTime() {
            return mBeginTime;
        }

        public void setBeginTime(String beginTime) {
            mBeginTime = beginTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public String getDuration() {
            return mDuration;
        }

        public void setDuration(String duration) {
            mDuration = duration;
        }

        public String getUserCount() {
            return mUserCount;
        }

        public void setUserCount(String userCount) {
            mUserCount = userCount;
        }
    }
}
