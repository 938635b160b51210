/*
 * Holds one page of rooms from the rooms endpoint. total counts every match while items holds only
 * this page, so items can be shorter than total, and items is null when its key is absent.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

import java.util.List;

/**
 * 线下课程场次的一页及总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreens {

    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("items")
    private List<OfflineCourseScreenItem> mItems;

    public int getTotal() {
        return mTotal;
    }

    public List<OfflineCourseScreenItem> getItems() {
        return mItems;
    }
}
