package com.nd.sdp.live.host.core.base;

/**
 * The live service's address (sent to the cloud setting) and the business type the live pages pass on.
 */
public final class SmartLiveEnvironment {

    public static String LIVE_HOST = "https://videolive.example/v0.1";

    public static String SDP_BIZ_TYPE_VALUE = "";

    private SmartLiveEnvironment() {
    }
}
