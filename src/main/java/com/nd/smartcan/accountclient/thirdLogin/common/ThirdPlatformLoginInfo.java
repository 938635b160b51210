/*
 * Immutable login information from a third-party platform, built through the nested
 * LoginInfoBuilder. Callers chain the setters, then build copies the builder's four values into
 * final fields. Changing the builder later does not affect an instance that is already built, and
 * one builder can build several instances. A string that is never set stays null, and an invalid
 * time that is never set stays 0.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;

/**
 * 第三方平台授权后的登录信息
 */
public final class ThirdPlatformLoginInfo implements IThirdPlatformLoginInfo {

    private final String mUserID;
    private final String mAccessToken;
    private final String mRefreshToken;
    private final long mInvalidTime;

    /**
     * The constructor is private, so build is the only way to create an instance; it reads the
     * builder's private fields directly, which a nested class allows.
     */
    private ThirdPlatformLoginInfo(LoginInfoBuilder builder) {
        mUserID = builder.mUserID;
        mAccessToken = builder.mAccessToken;
        mRefreshToken = builder.mRefreshToken;
        mInvalidTime = builder.mInvalidTime;
    }

    @Override
    public String getUserID() {
        return mUserID;
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @Override
    public long getInvalidTime() {
        return mInvalidTime;
    }

    public static final class LoginInfoBuilder {
        private String mUserID;
        private String mAccessToken;
        private String mRefreshToken;
        /**
         * Milliseconds, as setInvalidTime documents; 0 until it is set.
         */
        private long mInvalidTime;

        public LoginInfoBuilder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public LoginInfoBuilder setAccessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public LoginInfoBuilder setRefreshToken(String refreshToken) {
            mRefreshToken = refreshToken;
            return this;
        }

        /**
         * @param invalidTime 过期时间，单位 ms
         */
        public LoginInfoBuilder setInvalidTime(long invalidTime) {
            mInvalidTime = invalidTime;
            return this;
        }

        public ThirdPlatformLoginInfo build() {
            return new ThirdPlatformLoginInfo(this);
        }
    }
}
