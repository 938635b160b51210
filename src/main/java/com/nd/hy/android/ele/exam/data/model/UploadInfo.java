/*
 * Upload credentials carried inside UserExam. Getter auto-detection is off, so Jackson maps only
 * the annotated fields and the getters add no extra properties.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 作答附件上传到内容服务的凭据（session）与目录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UploadInfo implements Serializable {

    @JsonProperty("exam_id")
    private String mExamId;

    @JsonProperty("session")
    private String mSession;

    @JsonProperty("path")
    private String mPath;

    public String getExamId() {
        return mExamId;
    }

    public String getSession() {
        return mSession;
    }

    public String getPath() {
        return mPath;
    }
}
