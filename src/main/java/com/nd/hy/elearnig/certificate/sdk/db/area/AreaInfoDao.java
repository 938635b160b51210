/*
 * In-memory area store shared across the process. save replaces the whole list and marks it
 * loaded, and lookups filter that list by parent code.
 */
package com.nd.hy.elearnig.certificate.sdk.db.area;

import android.text.TextUtils;

import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区表：省（无上级）、市、区按上级代码查询
 */
public class AreaInfoDao {

    private static final AreaInfoDao INSTANCE = new AreaInfoDao();
    private final List<AreaItemInfo> mAreas = new ArrayList<>();
    private boolean mLoaded;

    public static AreaInfoDao getInstance() {
        return INSTANCE;
    }

    /**
     * A null list clears the data but still marks the store loaded, so isLoaded can be true with
     * no areas.
     */
    public synchronized void save(List<AreaItemInfo> areas) {
        mAreas.clear();
        if (areas != null) {
            mAreas.addAll(areas);
        }
        mLoaded = true;
    }

    public synchronized boolean isLoaded() {
        return mLoaded;
    }

    public List<AreaItemInfo> queryProvList() {
        return queryChildren(null);
    }

    /**
     * Returns a fresh list on each call. An empty or null parentCode matches areas whose parent is
     * empty; any other code matches by equals. Before save, every query returns an empty list.
     */
    public synchronized List<AreaItemInfo> queryChildren(String parentCode) {
        List<AreaItemInfo> result = new ArrayList<>();
        for (AreaItemInfo area : mAreas) {
            if (TextUtils.isEmpty(parentCode) ? TextUtils.isEmpty(area.getParent()) : parentCode.equals(area.getParent())) {
                result.add(area);
            }
        }
        return result;
    }
}
