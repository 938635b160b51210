/*
 * Pairs a question id, fixed at construction, with an operation type string that can still be
 * changed through its setter; no type value is checked here.
 */
package com.nd.hy.android.sdp.qa.view.model;

/**
 * 详情页对问题做过的操作（关注、采纳、回答、编辑）：返回列表时据此刷新该问题
 */
public class Operation {

    private final String questionId;
    private String operationType;

    public Operation(String questionId, String operationType) {
        this.questionId = questionId;
        this.operationType = operationType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
