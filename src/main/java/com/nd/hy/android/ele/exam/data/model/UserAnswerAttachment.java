/*
 * An image attached to an answer. It is built from its URL, and setAttachmentId gives it the
 * content-service id after upload; only the annotated fields are serialized.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 作答的附件（图片）：地址，上传成功后有内容服务的 id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserAnswerAttachment implements Serializable {

    @JsonProperty("attachment_id")
    private String mAttachmentId;

    @JsonProperty("attachment_url")
    private String mAttachmentUrl;

    public UserAnswerAttachment() {
    }

    public UserAnswerAttachment(String attachmentUrl) {
        mAttachmentUrl = attachmentUrl;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    /**
     * This is the only setter; the id stays null until it is set or read from JSON.
     */
    public void setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
    }

    public String getAttachmentUrl() {
        return mAttachmentUrl;
    }
}
