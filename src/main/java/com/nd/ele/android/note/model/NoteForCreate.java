package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新建笔记的请求体
 */
public class NoteForCreate {

    @JsonProperty("target_id")
    private String mTargetId;

    @JsonProperty("target_name")
    private String mTargetName;

    @JsonProperty("context_id")
    private String mContextId;

    @JsonProperty("biz_url")
    private String mBizUrl;

    @JsonProperty("biz_view")
    private String mBizView;

    @JsonProperty("biz_param")
    private String mBizParam;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("open")
    private boolean mOpen;

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setTargetName(String targetName) {
        mTargetName = targetName;
    }

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public void setBizView(String bizView) {
        mBizView = bizView;
    }

    public void setBizParam(String bizParam) {
        mBizParam = bizParam;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }
}
