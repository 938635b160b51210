/*
 * Request body for a new note: the update fields inherited from NoteForUpdate plus context id,
 * business view and business parameter, all written together since Jackson includes the
 * superclass's annotated fields. It has only setters: the caller fills it and passes it on.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 新建笔记的请求体：修改笔记的内容，加上上下文与业务测点
 */
public class NoteForCreate extends NoteForUpdate {

    @JsonProperty("context_id")
    private String mContextId;

    @JsonProperty("biz_view")
    private String mBizView;

    @JsonProperty("biz_param")
    private String mBizParam;

    public void setContextId(String contextId) {
        mContextId = contextId;
    }

    public void setBizView(String bizView) {
        mBizView = bizView;
    }

    public void setBizParam(String bizParam) {
        mBizParam = bizParam;
    }
}
