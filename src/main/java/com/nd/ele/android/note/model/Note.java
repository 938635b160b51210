/*
 * One note returned by the note service, mapped by Jackson. Auto-detection of getters, is-getters
 * and setters is off, so only the @JsonProperty fields are read and written, and unknown JSON keys
 * are ignored. Being Serializable lets a note be put whole into a Bundle or Intent. The setters
 * let callers change content, openness and counts on the local copy.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 笔记服务返回的一条笔记（新建、修改、摘抄的结果）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Note implements Serializable {

    @JsonProperty("id")
    private String mId;

    /**
     * A numeric user id, while the note and target ids are strings; a missing key leaves 0.
     */
    @JsonProperty("user_id")
    private long mUserId;

    @JsonProperty("target_id")
    private String mTargetId;

    @JsonProperty("target_name")
    private String mTargetName;

    @JsonProperty("biz_url")
    private String mBizUrl;

    @JsonProperty("content")
    private String mContent;

    /**
     * Primitive, so an absent open key reads as false, just as absent counts read as 0.
     */
    @JsonProperty("open")
    private boolean mOpen;

    @JsonProperty("praise_count")
    private int mPraiseCount;

    @JsonProperty("excerpt_count")
    private int mExcerptCount;

    @JsonProperty("report_count")
    private int mReportCount;

    /**
     * Kept as the raw string from the server; nothing here parses it.
     */
    @JsonProperty("update_time")
    private String mUpdateTime;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public String getTargetName() {
        return mTargetName;
    }

    public void setTargetName(String targetName) {
        mTargetName = targetName;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Named getOpen rather than isOpen; with detection off, the getter name has no effect on the
     * JSON.
     */
    public boolean getOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public int getPraiseCount() {
        return mPraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        mPraiseCount = praiseCount;
    }

    public int getExcerptCount() {
        return mExcerptCount;
    }

    public void setExcerptCount(int excerptCount) {
        mExcerptCount = excerptCount;
    }

    public int getReportCount() {
        return mReportCount;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }
}
