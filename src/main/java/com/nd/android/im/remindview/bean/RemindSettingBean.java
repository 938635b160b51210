/*
 * One reminder as stored on the remind service and edited in the UI, mapped to JSON through its
 * annotated fields only. The cycle is kept as a cron string derived from the remind time. List
 * setters copy their input while list getters return the live lists, and Serializable lets the
 * bean travel in Intent extras.
 */
package com.nd.android.im.remindview.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItem;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.smartcan.accountclient.UCManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个提醒（提醒服务上的提醒，也是编辑页的数据）：内容、提醒时间、循环（cron）与结束时间（毫秒，0为不结束）、
 * 提醒的人、附带的内容、创建者与扩展（JSON）
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class RemindSettingBean implements Serializable, ICreatedRemind {
    @JsonProperty("remind_id")
    private String mRemindId;
    @JsonProperty("biz_code")
    private String mBizCode;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("remind_time")
    private long mRemindTime;
    @JsonProperty("end_time")
    private long mEndTime;
    /**
     * Cron text produced by the cycle item; getCycleItem parses it back and setCycleItem
     * regenerates it.
     */
    @JsonProperty("cron")
    private String mCronString;
    /**
     * Set to the current user's id by CreateRemindAction; isMyCreate compares against it.
     */
    @JsonProperty("creator")
    private long mCreator;
    @JsonProperty("reminders")
    private ArrayList<String> mReminders = new ArrayList<>();
    @JsonProperty("alarm_contents")
    private ArrayList<BaseAlarmContent> mAlarmContents = new ArrayList<>();
    @JsonProperty("extension")
    private String mExtension;
    @JsonProperty("finished")
    private boolean mFinished;

    @Override
    public String getRemindId() {
        return mRemindId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getRemindTime() {
        return mRemindTime;
    }

    public void setRemindTime(long remindTime) {
        mRemindTime = remindTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public String getCronString() {
        return mCronString;
    }

    public ICycleItem getCycleItem() {
        return CycleItem.fromCron(mCronString);
    }

    /**
     * Uses the bean's current mRemindTime, so the remind time must be set first; bindParam calls
     * setRemindTime before this.
     */
    public void setCycleItem(ICycleItem item) {
        mCronString = item.getCronString(mRemindTime);
    }

    public long getCreator() {
        return mCreator;
    }

    public void setCreator(long creator) {
        mCreator = creator;
    }

    /**
     * True only when the creator equals the logged-in user's id; a bean never stamped keeps 0.
     */
    public boolean isMyCreate() {
        return mCreator == UCManager.getInstance().getCurrentUserId();
    }

    public List<String> getReminders() {
        return mReminders;
    }

    public void setReminders(List<String> reminders) {
        // Copies the list, so later changes to the caller's list do not reach the bean;
        // setAlarmContents follows the same rule.
        mReminders = new ArrayList<>(reminders);
    }

    public List<BaseAlarmContent> getAlarmContents() {
        return mAlarmContents;
    }

    public void setAlarmContents(List<BaseAlarmContent> alarmContents) {
        mAlarmContents = new ArrayList<>(alarmContents);
    }

    public String getExtension() {
        return mExtension;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
