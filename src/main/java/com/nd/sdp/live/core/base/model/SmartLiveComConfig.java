package com.nd.sdp.live.core.base.model;

/**
 * The live component's switches, from its properties; the app gives none, so each keeps its default.
 */
public final class SmartLiveComConfig {

    static boolean sSmartLiveReward = false;
    static boolean sSmartLiveChatRoomEnable = true;
    static boolean sShareEnable = true;
    static String sSmartLiveVisitorNicknamePrefix = "游客";

    private SmartLiveComConfig() {
    }

    public static boolean isSmartLiveReward() {
        return sSmartLiveReward;
    }

    public static boolean isSmartLiveChatRoomEnable() {
        return sSmartLiveChatRoomEnable;
    }

    public static boolean issShareEnable() {
        return sShareEnable;
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return sSmartLiveVisitorNicknamePrefix;
    }
}
