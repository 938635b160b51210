/*
 * Returns one project's setting switches straight from the service call; the shared instance adds
 * no caching or conversion and hands back the service's Observable unchanged.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import java.util.List;

import rx.Observable;

/**
 * 项目的设置开关
 */
public class SettingSwitchStore {

    private static final SettingSwitchStore INSTANCE = new SettingSwitchStore();

    public static SettingSwitchStore get() {
        return INSTANCE;
    }

    public Observable<List<SettingSwitch>> getProjectSettings(String projectId) {
        return ClientApi.getService().getSettingSwitches(projectId);
    }
}
