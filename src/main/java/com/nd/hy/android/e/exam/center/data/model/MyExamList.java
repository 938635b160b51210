/*
 * Jackson-mapped page of the current user's exams returned by getMyExamList: total counts all
 * entries, and items holds this page. Unknown keys are ignored. The nested UserExam is distinct
 * from the top-level UserExam in this package and carries a flat score instead of UserExamData.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的考试列表的一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyExamList implements Serializable {

    @JsonProperty("total")
    private int mTotalCount;

    /**
     * Null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<UserExam> mItems;

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<UserExam> getItems() {
        return mItems;
    }

    /**
     * Static nested class, so Jackson can build it without an outer instance; in imports, it must
     * be told apart from the top-level UserExam.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserExam implements Serializable {

        @JsonProperty("exam_id")
        private String mExamId;

        @JsonProperty("name")
        private String mName;

        @JsonProperty("type")
        private int mType;

        @JsonProperty("sub_type")
        private int mSubType;

        @JsonProperty("status")
        private int mStatus;

        @JsonProperty("begin_time")
        private String mBeginTime;

        @JsonProperty("end_time")
        private String mEndTime;

        /**
         * A float that stays 0 when the key is absent, so a missing score cannot be told apart
         * from a zero score.
         */
        @JsonProperty("score")
        private float mScore;

        public String getExamId() {
            return mExamId;
        }

        public String getName() {
            return mName;
        }

        public int getType() {
            return mType;
        }

        public int getSubType() {
            return mSubType;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getBeginTime() {
            return mBeginTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public float getScore() {
            return mScore;
        }

    }
}
