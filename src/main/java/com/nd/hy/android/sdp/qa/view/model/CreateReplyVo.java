/*
 * Serializable Bundle argument that names the question a new answer is posted to.
 */
package com.nd.hy.android.sdp.qa.view.model;

import java.io.Serializable;

/**
 * 回答问题：所回答的问题
 */
public class CreateReplyVo implements Serializable {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
