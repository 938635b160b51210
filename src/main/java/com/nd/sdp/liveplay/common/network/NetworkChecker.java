/*
 * Reads the active network from the system connectivity service. isOnline and isWifi accept any
 * context. getStatus uses the application context captured at construction and folds both checks
 * into one of three statuses.
 */
package com.nd.sdp.liveplay.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * Whether the device is online, and on Wi-Fi.
 */
public class NetworkChecker {

    private final Context mContext;

    public NetworkChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both yield null, which the callers treat
        // as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isOnline(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public boolean isWifi(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public ConnectivityStatus getStatus() {
        if (!isOnline(mContext)) {
            return ConnectivityStatus.OFFLINE;
        }
        // Any connected network that is not Wi-Fi, not only a cellular one, is reported as
        // MOBILE_CONNECTED.
        return isWifi(mContext) ? ConnectivityStatus.WIFI_CONNECTED : ConnectivityStatus.MOBILE_CONNECTED;
    }
}
