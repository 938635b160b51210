/*
 * Request command that loads roles from the given address through AppRolesDao, building a new dao
 * on each run.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 取当前用户的角色：{"items":[{"code":..}, ...]}
 */
public class SyncRolesDataCmd extends RequestCommand<Object> {

    private final String mRolesUrl;

    public SyncRolesDataCmd(String rolesUrl) {
        mRolesUrl = rolesUrl;
    }

    @Override
    public Object execute() throws Exception {
        return new AppRolesDao(mRolesUrl).get(null);
    }

    /**
     * 各用户的角色分别缓存
     */
    @Override
    public String getCacheKey() {
        // The current user id is read on each call, so a switched user gets a different key.
        return super.getCacheKey() + "?" + mRolesUrl + "&uid=" + UCManager.getInstance().getCurrentUserId();
    }
}
