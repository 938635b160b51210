/*
 * Builds an auth query parameter for a web page by asking the account SDK to sign a request for
 * the page's host, capturing the header value the SDK sets.
 */
package com.nd.ele.android.measure.problem.utils;

import android.net.Uri;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

/**
 * 网页前端的登录凭据
 */
public final class TokenUtil {

    private TokenUtil() {
    }

    /**
     * @return 拼在网页地址上的凭据参数（auth=为该地址的主机签出的 MAC 凭据），未登录时 auth 为空
     */
    public static String getWebAuth(final String url) {
        // A one-element array lets the anonymous delegate write the result; it starts empty, so
        // with no header set the return is just "auth=".
        final String[] auth = {""};
        // The value is read right after this call returns, so only a header set during the call is
        // used.
        UCManager.getInstance().getMACContent(new IRequestDelegate() {
            @Override
            public int getMethod() {
                return 0;
            }

            @Override
            public String getHost() {
                return Uri.parse(url).getHost();
            }

            @Override
            public String getURI() {
                return "/";
            }

            @Override
            public void setRequestHead(String key, String value) {
                // Each header set overwrites the previous one, so the last value wins.
                auth[0] = value;
            }
        }, false);
        // Uri.encode percent-encodes the credential so reserved characters survive inside a query
        // string.
        return "auth=" + Uri.encode(auth[0]);
    }
}
