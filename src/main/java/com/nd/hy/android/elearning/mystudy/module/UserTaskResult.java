/*
 * Jackson model of one page of tasks, fetched through MyStudyStore.requestTaskData.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的任务的一页：total_count 为全部任务数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskResult implements Serializable {

    /**
     * Mapped from total_count even though the field and getter are named total.
     */
    @JsonProperty("total_count")
    private int mTotal;

    @JsonProperty("items")
    private List<UserTaskVo> mItems;

    public int getTotal() {
        return mTotal;
    }

    public List<UserTaskVo> getItems() {
        return mItems;
    }
}
