/*
 * Singleton that requests the stored application profile for the given user id and keeps no cache.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;

import rx.Observable;

/**
 * 用户申领证书时已有的资料
 */
public class GetUcUsersInfo {

    private static final GetUcUsersInfo INSTANCE = new GetUcUsersInfo();

    public static GetUcUsersInfo get() {
        return INSTANCE;
    }

    /**
     * Each subscription sends a new request; nothing is kept between calls.
     */
    public Observable<UserInfoVo> GetUcUsersInfoStore(String userId) {
        return ClientApi.getService().getUserInfo(userId);
    }
}
