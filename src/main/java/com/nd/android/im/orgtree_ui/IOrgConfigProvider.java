/*
 * Boolean switches and user-info parameters that the org tree UI reads from its host module.
 */
package com.nd.android.im.orgtree_ui;

import java.util.Map;

/**
 * 由使用组织架构的模块提供的配置，经 {@link OrgTreeConfig#initConfigProvider} 设置
 */
public interface IOrgConfigProvider {

    Map<String, String> getUserInfoConfigParam();

    boolean isOrgCodeVisible();

    boolean isOrgUserNameNeedRealName();

    boolean isOrgUserCellClickSupportConfig();

    boolean isSupportIncrement();

    boolean isRootUserVisible();
}
