/*
 * Immutable input for the result page, filled by EleExerciseComponent from the result URI. Being
 * Serializable lets it ride in the Intent extra.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * 练习结果页的参数：练习会话、开始时间（毫秒数）、课程与练习范围，及是否显示问答与问答参数
 */
public class RequestResultParam implements Serializable {

    /**
     * Taken from the URI's exam_id parameter, which the player fills with the exercise session id.
     */
    private final String mSessionId;
    /**
     * Text of the millisecond time StartExerciseUtil recorded when opening the player;
     * GatewayClient wants a long, so it must be parsed first.
     */
    private final String mLatestTime;
    private final String mCourseId;
    private final String mTagType;
    private final String mTagValue;
    private final String mTagName;
    /**
     * Parsed with Boolean.parseBoolean upstream, so a missing value or anything other than "true"
     * (any case) is false.
     */
    private final boolean mIsShowQa;
    private final String mQaParam;

    public RequestResultParam(String sessionId, String latestTime, String courseId, String tagType, String tagValue,
                              String tagName, boolean isShowQa, String qaParam) {
        mSessionId = sessionId;
        mLatestTime = latestTime;
        mCourseId = courseId;
        mTagType = tagType;
        mTagValue = tagValue;
        mTagName = tagName;
        mIsShowQa = isShowQa;
        mQaParam = qaParam;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getLatestTime() {
        return mLatestTime;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    public String getTagName() {
        return mTagName;
    }

    public boolean getIsShowQa() {
        return mIsShowQa;
    }

    public String getQaParam() {
        return mQaParam;
    }
}
