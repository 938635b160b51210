/*
 * Mutable Serializable argument for editing or deleting one's own answer. The reply id drives the
 * request and content pre-fills the edit box. The whole object, list index included, is the
 * payload of the delete_reply_success event.
 */
package com.nd.hy.android.sdp.qa.view.model;

import java.io.Serializable;

/**
 * 编辑或删除自己的回答：回答、其内容、所属问题，及它在列表中的位置
 */
public class EditReplyVo implements Serializable {

    private String replyId;
    private String content;
    private String questionId;
    private int index;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
