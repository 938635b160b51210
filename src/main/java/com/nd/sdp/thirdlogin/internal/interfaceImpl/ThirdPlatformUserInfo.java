/*
 * Holds a display nickname and avatar URL for a signed-in third-party user. Values are set on
 * UserInfoBuilder and copied once into an instance whose getters only read them; there are no
 * setters, so each instance keeps what it was built with.
 */
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;

/**
 * <p>Description: 第三方登录平台返回的用户信息</p>
 */
public final class ThirdPlatformUserInfo implements IThirdPlatformUserInfo {

    private static final String TAG = "ThirdPlatformUserInfo";

    private String mStrNickName; // 昵称
    private String mHeadImageUrl;

    private ThirdPlatformUserInfo(UserInfoBuilder builder) {
        mStrNickName = builder.mStrNickName;
        mHeadImageUrl = builder.mHeadImageUrl;
    }

    @Override
    public String getUserName() {
        return mStrNickName;
    }

    @Override
    public String getUserHeadImageUrl() {
        return mHeadImageUrl;
    }

    public static final class UserInfoBuilder {
        private String mStrNickName; // 昵称
        private String mHeadImageUrl;

        public UserInfoBuilder setNickName(String strNickName) {
            mStrNickName = strNickName;
            return this;
        }

        public UserInfoBuilder setHeadImageUrl(String headImageUrl) {
            mHeadImageUrl = headImageUrl;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values; a setter never called
         * leaves that field null.
         */
        public ThirdPlatformUserInfo build() {
            return new ThirdPlatformUserInfo(this);
        }
    }
}
