// Stand-in for the APM SDK's settings (com.nd.apm, the maker's crash and analytics reporting SDK,
// not served by any registry): the app key, the signed-in uid and the reporting server, whose
// address the cloud setting (CloudHost) points at the cloud stand-in.
package com.nd.apm;

public class PlutoApmConfig {

    private static final String SERVER_URL = "http://apm.example";

    private final String mAppKey;
    private final long mUid;

    public PlutoApmConfig(String appKey, long uid) {
        mAppKey = appKey;
        mUid = uid;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public long getUid() {
        return mUid;
    }

    public String getServerUrl() {
        return SERVER_URL;
    }
}
