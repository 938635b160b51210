// Stand-in for the APM SDK's content-service helper (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry): the download address of a dentry.
package com.nd.apm.cs;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

public final class CSHelper {

    private CSHelper() {
    }

    /** On the token's host, else on the content service's own. */
    public static String getUrlByDentryID(String host, String dentryId) {
        if (TextUtils.isEmpty(host)) {
            return CsManager.getDownCsUrlByRangeDen(dentryId);
        }
        return (host.contains("://") ? host : "http://" + host) + "/v0.1/download?dentryId=" + dentryId;
    }
}
