/*
 * Immutable filter values that WqFilterDialog posts on confirm. The tag lists hold chosen TagStat
 * values, and the two times pass through as strings.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.TagStat;

import java.util.ArrayList;

/**
 * 错题筛选的条件：已掌握、重点关注（null 为不限）、所选题型与错因、时间段
 */
public class FilterConditions {

    private final Boolean mMastered;
    /**
     * WqFilterDialog sets only TRUE or null here.
     */
    private final Boolean mMarkKey;
    /**
     * Either the dialog's incoming list unchanged or a fresh list of ticked tags, which may be
     * empty.
     */
    private final ArrayList<TagStat> mSelectedQuestionTypeTags;
    private final ArrayList<TagStat> mSelectedWrongReasonTags;
    private final String mStartTime;
    private final String mEndTime;

    public FilterConditions(Boolean mastered, Boolean markKey, ArrayList<TagStat> selectedQuestionTypeTags,
                            ArrayList<TagStat> selectedWrongReasonTags, String startTime, String endTime) {
        mMastered = mastered;
        mMarkKey = markKey;
        mSelectedQuestionTypeTags = selectedQuestionTypeTags;
        mSelectedWrongReasonTags = selectedWrongReasonTags;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public Boolean getMastered() {
        return mMastered;
    }

    public Boolean getMarkKey() {
        return mMarkKey;
    }

    public ArrayList<TagStat> getSelectedQuestionTypeTags() {
        return mSelectedQuestionTypeTags;
    }

    public ArrayList<TagStat> getSelectedWrongReasonTags() {
        return mSelectedWrongReasonTags;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
