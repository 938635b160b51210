/*
 * Adds an attachment type and name to the exam-data attachment. With Jackson, the two fields are
 * read and written as attachment_type and attachment_name.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 作答的附件（考试数据的同一附件），带类型（如 cs_image）与文件名
 */
public class UserAnswerAttachment extends com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment {

    @JsonProperty("attachment_type")
    private String mAttachmentType;
    @JsonProperty("attachment_name")
    private String mAttachmentName;

    /**
     * A no-argument constructor lets Jackson create instances when reading JSON.
     */
    public UserAnswerAttachment() {
    }

    public UserAnswerAttachment(String attachmentUrl) {
        super(attachmentUrl);
    }

    public void setAttachmentType(String attachmentType) {
        mAttachmentType = attachmentType;
    }

    public void setAttachmentName(String attachmentName) {
        mAttachmentName = attachmentName;
    }
}
