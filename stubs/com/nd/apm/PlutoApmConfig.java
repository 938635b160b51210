// Stand-in for the APM SDK's settings (com.nd.apm, the maker's crash and analytics reporting SDK,
// not served by any registry): the app key, the signed-in user's uid and the reporting server,
// whose address the cloud setting (CloudHost) points at the cloud stand-in.
package com.nd.apm;

import com.nd.smartcan.accountclient.UCManager;

public class PlutoApmConfig {

    private static final String SERVER_URL = "http://apm.example";

    private final String mAppKey;

    public PlutoApmConfig(String appKey) {
        mAppKey = appKey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** The signed-in user, 0 for none. */
    public long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public String getServerUrl() {
        return SERVER_URL;
    }
}
