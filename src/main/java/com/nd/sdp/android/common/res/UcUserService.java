/*
 * Converts the account client's numeric current user id to a string, and is registered as the
 * IUserService implementation through the service-loader annotation.
 */
package com.nd.sdp.android.common.res;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前用户取自用户中心的登录账号，未登录时为 "0"
 */
@Service(IUserService.class)
public class UcUserService implements IUserService {

    @Override
    public String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
