/*
 * One answer in the list that ProblemService reads and saves per session. Getter detection is off,
 * so only the annotated fields are serialized.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 答卷中一道题的作答：内容、附件、标记，批改后有结果（1 对，2 错）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserAnswer implements Serializable {

    @JsonProperty("question_id")
    private String mQuestionId;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("mark")
    private boolean mMark;

    /**
     * An absent result reads as 0, which is neither of the graded values 1 and 2.
     */
    @JsonProperty("result")
    private int mResult;

    @JsonProperty("attachments")
    private List<UserAnswerAttachment> mAttachments = new ArrayList<>();

    /**
     * Lets Jackson create an instance before it fills the fields.
     */
    public UserAnswer() {
    }

    public UserAnswer(String questionId, String content, boolean mark, int result, List<UserAnswerAttachment> attachments) {
        mQuestionId = questionId;
        mContent = content;
        mMark = mark;
        mResult = result;
        mAttachments = attachments;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getContent() {
        return mContent;
    }

    public boolean isMark() {
        return mMark;
    }

    public int getResult() {
        return mResult;
    }

    public List<UserAnswerAttachment> getAttachments() {
        return mAttachments;
    }
}
