/*
 * Immutable pair of access token and MAC key; UCManager.getMACContent signs with the key and sends
 * the token as the Authorization id.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 登录后的访问凭据
 */
public class MacToken {

    private final String mAccessToken;
    private final String mMacKey;

    public MacToken(String accessToken, String macKey) {
        mAccessToken = accessToken;
        mMacKey = macKey;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMacKey() {
        return mMacKey;
    }
}
