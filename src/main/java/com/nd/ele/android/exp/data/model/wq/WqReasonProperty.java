/*
 * Immutable pair of a wrong question id and the reasons newly set on it; it has no JSON
 * annotations.
 */
package com.nd.ele.android.exp.data.model.wq;

import java.util.List;

/**
 * 一道错题新设的错因
 */
public class WqReasonProperty {

    private final String mWrongQuestionId;
    /**
     * Holds the list reference as passed in, without copying it.
     */
    private final List<UserTag> mReasons;

    public WqReasonProperty(String wrongQuestionId, List<UserTag> reasons) {
        mWrongQuestionId = wrongQuestionId;
        mReasons = reasons;
    }

    public String getWrongQuestionId() {
        return mWrongQuestionId;
    }

    public List<UserTag> getReasons() {
        return mReasons;
    }
}
