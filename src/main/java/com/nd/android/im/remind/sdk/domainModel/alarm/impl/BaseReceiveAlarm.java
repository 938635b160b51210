/*
 * Jackson model of one alarm fetched from the remind service: alarm and remind ids, the owning
 * business code, fire and delay times in milliseconds, remind channels, text and typed
 * attachments. Getter detection is off, so only the annotated fields map to JSON. There are no
 * setters, and the two list getters return the live lists.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.enumConst.RemindType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收到的一次闹钟：提醒服务为某个提醒的一次响铃（remind_time，推迟时为remind_delay，毫秒）
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class BaseReceiveAlarm {
    @JsonProperty("alarm_id")
    private String mAlarmID;
    @JsonProperty("remind_id")
    private String mRemindID;
    @JsonProperty("biz_code")
    private String mBizCode;
    @JsonProperty("remind_time")
    private long mRemindTime;
    @JsonProperty("remind_delay")
    private long mRemindDelay;
    /**
     * This list and alarm_contents start empty, so callers can iterate them when the JSON omits
     * the property.
     */
    @JsonProperty("remind_types")
    private List<RemindType> mRemindType = new ArrayList<>();
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("alarm_contents")
    private List<BaseAlarmContent> mAlarmContents = new ArrayList<>();

    public String getAlarmID() {
        return mAlarmID;
    }

    public String getRemindID() {
        return mRemindID;
    }

    public String getBizCode() {
        return mBizCode;
    }

    /**
     * Returns a fresh Date on each call; an absent remind_time leaves 0, which maps to the epoch.
     */
    public Date getRemindTime() {
        return new Date(mRemindTime);
    }

    public long getRemindDelay() {
        return mRemindDelay;
    }

    public List<RemindType> getRemindType() {
        return mRemindType;
    }

    public String getContent() {
        return mContent;
    }

    public List<BaseAlarmContent> getAlarmContents() {
        return mAlarmContents;
    }
}
