/*
 * Jackson model of a note as shown in lists and details. It adds display data to Note: the biz
 * view and its data, the author's user info, and three flags for the current user. Unknown JSON
 * keys are ignored on read.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 列表与详情中的笔记：笔记本身，加上业务测点（biz_view、biz_data）、作者信息与当前用户的点赞、摘抄、举报状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteVo extends Note {

    /**
     * NoteAdaptor appends this value to its trigger event name prefix to form the event it fires,
     * and passes biz_data along with it.
     */
    @JsonProperty("biz_view")
    private String mBizView;

    @JsonProperty("biz_data")
    private String mBizData;

    /**
     * May be null; NoteAdaptor then shows the raw user id instead of a display name.
     */
    @JsonProperty("user_info")
    private UcUserDisplayFacade mUserInfoVo;

    /**
     * Per-user flags, not note properties. NoteItemViewModel flips i_praised and i_excerpted
     * locally and moves the praise and excerpt counts in step with them.
     */
    @JsonProperty("i_praised")
    private boolean mIPraised;

    @JsonProperty("i_excerpted")
    private boolean mIExcerpted;

    @JsonProperty("i_reported")
    private boolean mIReported;

    public String getBizView() {
        return mBizView;
    }

    public void setBizView(String bizView) {
        mBizView = bizView;
    }

    public String getBizData() {
        return mBizData;
    }

    public void setBizData(String bizData) {
        mBizData = bizData;
    }

    public UcUserDisplayFacade getUserInfoVo() {
        return mUserInfoVo;
    }

    public void setUserInfoVo(UcUserDisplayFacade userInfoVo) {
        mUserInfoVo = userInfoVo;
    }

    public boolean getiPraised() {
        return mIPraised;
    }

    public void setiPraised(boolean iPraised) {
        mIPraised = iPraised;
    }

    public boolean getiExcerpted() {
        return mIExcerpted;
    }

    public void setiExcerpted(boolean iExcerpted) {
        mIExcerpted = iExcerpted;
    }

    public boolean getiReported() {
        return mIReported;
    }

    public void setiReported(boolean iReported) {
        mIReported = iReported;
    }
}
