/*
 * A user's exam session, as read from getLatestUserExam or submitPaper and as sent as the
 * submitPaper body. Only the annotated fields take part in JSON.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一次作答（会话）：作答截止时间（毫秒，0 为不限时）与附件上传信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserExam implements Serializable {

    @JsonProperty("exam_id")
    private String mExamId;

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("name")
    private String mName;

    /**
     * An absent field also reads as 0 and so counts as no time limit.
     */
    @JsonProperty("user_finish_time")
    private long mUserFinishTime;

    @JsonProperty("upload_info")
    private UploadInfo mUploadInfo;

    public UserExam() {
    }

    /**
     * Sets only the two ids. With a default ObjectMapper, the serialized body carries null name
     * and upload_info and a user_finish_time of 0.
     */
    public UserExam(String examId, String sessionId) {
        mExamId = examId;
        mSessionId = sessionId;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getName() {
        return mName;
    }

    public long getUserFinishTime() {
        return mUserFinishTime;
    }

    public UploadInfo getUploadInfo() {
        return mUploadInfo;
    }
}
