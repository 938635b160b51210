package com.nd.sdp.userinfoview.group;

import android.content.Context;

import java.util.Map;

/**
 * 创建与重新绑定用户信息控件
 */
public interface IGroupViewManager {

    /**
     * @param configName 控件配置名（决定显示哪些信息）
     * @param params     配置参数，可为 null
     * @param extras     附加信息，可为 null
     */
    IUserInfoGroupView getGroupView(Context context, String configName, long uid, Map<String, String> params,
                                    int style, Map<String, Object> extras);

    void bindGroupView(IUserInfoGroupView view, String configName, long uid, Map<String, String> params,
                       int style, Map<String, Object> extras);
}
