/*
 * Contract for a reminder scheduled on this device: business code, id and next fire time in
 * milliseconds.
 */
package com.nd.android.im.remind.sdk.domainModel.local;

/**
 * 本机的提醒：所属业务、提醒id与下次响铃时间（毫秒）
 */
public interface ILocalRemind {
    String getBizCode();

    String getRemindID();

    long getNextFireTime();
}
