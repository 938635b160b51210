/*
 * Immutable set of filters for the wrong-reason statistics: a user id, the mastered and mark-key
 * flags, question types, wrong reasons and question tags. The values are set once in the
 * constructor and then only read through getters. Because the flags are boxed Booleans, each one
 * can be true, false or null.
 */
package com.nd.ele.android.exp.data.model.wq;

import java.util.List;

/**
 * 错因统计的条件
 */
public class WrongQuestionStatParam {

    private final String mUserId;
    private final Boolean mMastered;
    private final Boolean mMarkKey;
    private final List<Integer> mQuestionTypes;
    private final List<TagParam> mWrongReasons;
    private final List<TagParam> mQuestionTags;

    /**
     * Stores each argument exactly as given. It does no null checks and makes no defensive copies,
     * so a list the caller changes later also changes here.
     */
    public WrongQuestionStatParam(String userId, Boolean mastered, Boolean markKey, List<Integer> questionTypes,
                                  List<TagParam> wrongReasons, List<TagParam> questionTags) {
        mUserId = userId;
        mMastered = mastered;
        mMarkKey = markKey;
        mQuestionTypes = questionTypes;
        mWrongReasons = wrongReasons;
        mQuestionTags = questionTags;
    }

    public String getUserId() {
        return mUserId;
    }

    public Boolean getMastered() {
        return mMastered;
    }

    public Boolean getMarkKey() {
        return mMarkKey;
    }

    public List<Integer> getQuestionTypes() {
        return mQuestionTypes;
    }

    public List<TagParam> getWrongReasons() {
        return mWrongReasons;
    }

    public List<TagParam> getQuestionTags() {
        return mQuestionTags;
    }
}
