/*
 * Process-wide registry mapping business codes to AlarmBusiness entries in a concurrent map.
 */
package com.nd.android.im.remind;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提醒的业务：按业务码登记，未登记业务的闹钟不响
 */
public final class RemindManager {
    private static final RemindManager INSTANCE = new RemindManager();

    private final Map<String, AlarmBusiness> mBusinesses = new ConcurrentHashMap<>();

    private RemindManager() {
    }

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    public void registerAlarmBusiness(AlarmBusiness business) {
        // Registering the same code again replaces the earlier entry; looking up an unregistered
        // code returns null.
        mBusinesses.put(business.getBizCode(), business);
    }

    public AlarmBusiness getAlarmBusiness(String bizCode) {
        return mBusinesses.get(bizCode);
    }
}
