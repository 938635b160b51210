/*
 * Request command that loads an app list through AppListDao for a cache extra key and a role,
 * building a new dao on each run.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 取用户（及其角色）的应用列表
 */
public class SyncAppDataCmd extends RequestCommand<AppList> {

    private final AppListDao.CacheExtraKey mCacheExtraKey;
    private final String mRole;

    public SyncAppDataCmd(AppListDao.CacheExtraKey cacheExtraKey, String role) {
        mCacheExtraKey = cacheExtraKey;
        mRole = role;
    }

    @Override
    public AppList execute() throws Exception {
        return new AppListDao(mCacheExtraKey, mRole).get(null);
    }

    /**
     * 各用户、各角色的列表分别缓存
     */
    @Override
    public String getCacheKey() {
        // Example: extra key "u1" with role "teacher" appends "?u1&code=teacher"; a null role
        // appends "&code=null".
        return super.getCacheKey() + "?" + mCacheExtraKey.getCacheExtraKey() + "&code=" + mRole;
    }
}
