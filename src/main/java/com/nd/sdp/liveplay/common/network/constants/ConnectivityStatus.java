package com.nd.sdp.liveplay.common.network.constants;

/**
 * The device's connection as the play screens react to it.
 */
public enum ConnectivityStatus {
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
