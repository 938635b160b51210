/*
 * Immutable input for the start page, built by EleExerciseComponent from URL-decoded URI
 * parameters. Being Serializable lets it travel as an Intent extra.
 */
package com.nd.ele.exercise.model;

import java.io.Serializable;

/**
 * 开始练习页的参数：课程、练习范围（类型与值）、标题，及是否显示问答与问答参数
 */
public class StartExerciseParam implements Serializable {

    /**
     * The course and scope later fill course_id, tag_type and tag_value when ParamConvertUtil
     * builds the session request.
     */
    private final String mCourseId;
    private final String mTagType;
    private final String mTagValue;
    private final String mTitle;
    private final boolean mIsShowQa;
    private final String mQaParam;

    public StartExerciseParam(String courseId, String tagType, String tagValue, String title, boolean isShowQa, String qaParam) {
        mCourseId = courseId;
        mTagType = tagType;
        mTagValue = tagValue;
        mTitle = title;
        mIsShowQa = isShowQa;
        mQaParam = qaParam;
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

    public String getTitle() {
        return mTitle;
    }

    public boolean getIsShowQa() {
        return mIsShowQa;
    }

    public String getQaParam() {
        return mQaParam;
    }
}
