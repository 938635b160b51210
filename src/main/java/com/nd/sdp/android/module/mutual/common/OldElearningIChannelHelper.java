/*
 * Extends the channel contract with project setup and starters for search, Qa and download
 * activities.
 */
package com.nd.sdp.android.module.mutual.common;

import android.app.Activity;

/**
 * 旧版学习平台的频道（旧版不在本应用中：ChannelFactory.getOldElearningChannelHelper() 为 null）
 */
public interface OldElearningIChannelHelper extends IChannelHelper {

    void setProjceId(String projectId, int clientId);

    void initChannelTargetId();

    void startSearchActivity(Activity activity, String userId, String projectId);

    void startQaActivity(Activity activity);

    void startDownloadActivity(Activity activity, String userId);
}
