/*
 * Eagerly created singleton holding the one UcOrgAdapter that other components use to open contact
 * pages.
 */
package com.nd.android.im.orgtree_adapter;

/**
 * 通讯录对其它组件的入口（如用户中心组件的选人页面）
 */
public final class OrgTreeAdapterManager {

    private static final OrgTreeAdapterManager sInstance = new OrgTreeAdapterManager();

    private final UcOrgAdapter mUcOrgAdapter = new UcOrgAdapter();

    private OrgTreeAdapterManager() {
    }

    public static OrgTreeAdapterManager getInstances() {
        return sInstance;
    }

    public UcOrgAdapter getUcOrgAdapter() {
        return mUcOrgAdapter;
    }
}
