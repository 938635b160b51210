/*
 * Request body for WrongQuizService.postWrongQuestions. Its final fields have no getters, so
 * Jackson writes them through their JsonProperty annotations.
 */
package com.nd.hy.android.ele.exam.data.model.body;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 把一道题加入错题本的请求体
 */
public class WrongQuestionBody implements Serializable {

    @JsonProperty("session_id")
    private final String mSessionId;

    @JsonProperty("question_id")
    private final String mQuestionId;

    @JsonProperty("source")
    private final String mSource;

    public WrongQuestionBody(String sessionId, String questionId, String source) {
        mSessionId = sessionId;
        mQuestionId = questionId;
        mSource = source;
    }
}
