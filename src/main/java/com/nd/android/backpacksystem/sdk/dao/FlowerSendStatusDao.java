/*
 * Stores send times per pair of users in a private SharedPreferences file and turns them into
 * FlowerSendStatus objects.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 本机记下的送花记录：用户 uid 最近一次给 to 送花的时间
 */
public class FlowerSendStatusDao {

    /**
     * Opened when the DAO is constructed, so AppFactory must already hold an application context
     * at that point.
     */
    private final SharedPreferences mPreferences = AppFactory.instance().getApplicationContext()
            .getSharedPreferences("backpack_flower_send_status", Context.MODE_PRIVATE);

    /**
     * @return uid 给 to 送花的记录，没有时为 null
     */
    public FlowerSendStatus getData(long uid, long to) {
        // The key joins both ids, so uid 1001 and to 2002 give "1001_2002"; a stored 0 reads back
        // as no record.
        long time = mPreferences.getLong(uid + "_" + to, 0);
        return time == 0 ? null : new FlowerSendStatus(time);
    }

    public void saveData(long uid, long to, long time) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mPreferences.edit().putLong(uid + "_" + to, time).apply();
    }
}
