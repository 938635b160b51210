/*
 * Immutable Bundle argument for replying to an answer: the answer's id drives the request, and its
 * list index becomes the success event's payload.
 */
package com.nd.hy.android.sdp.qa.view.model;

import java.io.Serializable;

/**
 * 回复一个回答：所回复的回答，及它在列表中的位置
 */
public class CreateAnswerReplyVo implements Serializable {

    private final String replyId;
    private final int index;

    public CreateAnswerReplyVo(String replyId, int index) {
        this.replyId = replyId;
        this.index = index;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getIndex() {
        return index;
    }
}
