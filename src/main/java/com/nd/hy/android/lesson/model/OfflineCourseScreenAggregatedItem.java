/*
 * Joins one room with the current user's enroll status. The room is fixed at construction, while
 * the status map can be replaced later through setEnrollStatusMap.
 */
package com.nd.hy.android.lesson.model;

import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.util.Map;

/**
 * 一个场次及当前用户在其中的报名状态（报名组件给出，没有时为 null）
 */
public class OfflineCourseScreenAggregatedItem {

    private final OfflineCourseScreenItem mOfflineCourseScreenItem;
    /**
     * Same type as each value from AppFactoryEventUtil.getEnrollInfos, which maps a unit id to
     * such a map.
     */
    private Map<String, Object> mEnrollStatusMap;

    public OfflineCourseScreenAggregatedItem(OfflineCourseScreenItem offlineCourseScreenItem, Map<String, Object> enrollStatusMap) {
        mOfflineCourseScreenItem = offlineCourseScreenItem;
        mEnrollStatusMap = enrollStatusMap;
    }

    public OfflineCourseScreenItem getOfflineCourseScreenItem() {
        return mOfflineCourseScreenItem;
    }

    public Map<String, Object> getEnrollStatusMap() {
        return mEnrollStatusMap;
    }

    public void setEnrollStatusMap(Map<String, Object> enrollStatusMap) {
        mEnrollStatusMap = enrollStatusMap;
    }
}
