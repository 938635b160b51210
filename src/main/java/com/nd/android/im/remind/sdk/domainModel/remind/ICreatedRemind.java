/*
 * Minimal view of a reminder already created on the remind service, exposing only its id.
 */
package com.nd.android.im.remind.sdk.domainModel.remind;

/**
 * 提醒服务上已创建的提醒
 */
public interface ICreatedRemind {
    String getRemindId();
}
