/*
 * Jackson-mapped page of exams: total holds the count across all pages, while items holds only
 * this page's entries. Unknown keys are ignored at both levels. DataLayer uses this type for
 * exam-center lists, competition lists and the exam service's exam and exercise lists.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 考试列表的一页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamList implements Serializable {

    @JsonProperty("total")
    private int mTotalCount;

    /**
     * Null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<Exam> mItems;

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<Exam> getItems() {
        return mItems;
    }

    /**
     * Static nested class, so Jackson can build it without an outer ExamList instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Exam implements Serializable {

        @JsonProperty("exam_id")
        private String mExamId;

        @JsonProperty("title")
        private String mTitle;

        @JsonProperty("cover_url")
        private String mCoverUrl;

        @JsonProperty("begin_time")
        private String mBeginTime;

        @JsonProperty("end_time")
        private String mEndTime;

        @JsonProperty("duration")
        private int mDuration;

        @JsonProperty("examinee_count")
        private int mExamineeCount;

        /**
         * Status is a String here, unlike the int status in ExamDetail and MyExamList.UserExam, so
         * compare it as text.
         */
        @JsonProperty("status")
        private String mStatus;

        @JsonProperty("type")
        private int mType;

        @JsonProperty("sub_type")
        private int mSubType;

        /**
         * Bound to paper_location like the matching field in ExamDetail, but parsed separately for
         * each list entry.
         */
        @JsonProperty("paper_location")
        private int mPaperLocation;

        public String getExamId() {
            return mExamId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getCoverUrl() {
            return mCoverUrl;
        }

        public String getBeginTime() {
            return mBeginTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public int getDuration() {
            return mDuration;
        }

        public int getExamineeCount() {
            return mExamineeCount;
        }

        public String getStatus() {
            return mStatus;
        }

        public int getType() {
            return mType;
        }

        public int getSubType() {
            return mSubType;
        }

        public int getPaperLocation() {
            return mPaperLocation;
        }

    }
}
