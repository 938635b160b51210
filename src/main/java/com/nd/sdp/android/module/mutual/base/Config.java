/*
 * Process-wide static settings for this module. ChannelConfig stores a copy of the project's
 * channel list and recomputes the two version flags from it, and ChannelFactory later reads the
 * same list through getChannels. The id and key fields are public and set from outside.
 */
package com.nd.sdp.android.module.mutual.base;

import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 互通框架的运行配置：项目、客户端与 appKey 取自同步密钥（"项目id:客户端id:appKey"）；
 * ChannelConfig 记下项目的频道，新版必修（eforcelearn）与新版我的学习（emylearn）随其频道开启
 */
public final class Config {

    public static long sProjectId;
    public static long sClientId;
    public static String sAppKey;
    /** 头部的搜索（菜单）按钮 */
    public static boolean sShowSearchBtn = true;
    public static boolean isForceStudy2;
    public static boolean isMyStudy2;

    private static List<ProjectStudyTypes.StudyType> sChannels = new ArrayList<>();

    private Config() {
    }

    public static long getProjectId() {
        return sProjectId;
    }

    public static long getClientId() {
        return sClientId;
    }

    public static void ChannelConfig(List<ProjectStudyTypes.StudyType> channels) {
        // The copy keeps later changes to the caller's list out of the stored channels; channels
        // must not be null.
        sChannels = new ArrayList<>(channels);
        isForceStudy2 = hasChannel("eforcelearn");
        isMyStudy2 = hasChannel("emylearn");
    }

    public static List<ProjectStudyTypes.StudyType> getChannels() {
        return sChannels;
    }

    /**
     * Linear scan for an exact code match.
     */
    private static boolean hasChannel(String code) {
        for (ProjectStudyTypes.StudyType channel : sChannels) {
            if (code.equals(channel.getCode())) {
                return true;
            }
        }
        return false;
    }
}
