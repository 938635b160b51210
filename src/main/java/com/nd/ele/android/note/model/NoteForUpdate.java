/*
 * Request body carrying target, business url, content and openness; it has only setters, so
 * Jackson writes it from the annotated private fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 修改笔记的请求体
 */
public class NoteForUpdate {

    @JsonProperty("target_id")
    private String mTargetId;

    @JsonProperty("target_name")
    private String mTargetName;

    @JsonProperty("biz_url")
    private String mBizUrl;

    @JsonProperty("content")
    private String mContent;

    /**
     * Stays false when setOpen is never called, so the body then carries open as false.
     */
    @JsonProperty("open")
    private boolean mOpen;

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setTargetName(String targetName) {
        mTargetName = targetName;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }
}
