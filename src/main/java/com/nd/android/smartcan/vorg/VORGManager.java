/*
 * Eagerly created singleton that reads the virtual organization name from the app environment each
 * time it is asked.
 */
package com.nd.android.smartcan.vorg;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 虚拟组织：用户所在的虚拟组织名取自应用配置的 v_org_name（本应用没有虚拟组织，为空）
 */
public final class VORGManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return 虚拟组织名，没有时为空串
     */
    public String getVORGName() {
        return AppFactory.instance().getEnvironment("v_org_name", "");
    }
}
