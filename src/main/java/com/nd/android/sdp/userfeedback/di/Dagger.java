/*
 * Holds one user-feedback component for the whole app. The single enum constant builds it once
 * with an ErrorHint and a FeedbackOperator, and userFeedbackCmp hands that same component to every
 * caller.
 */
package com.nd.android.sdp.userfeedback.di;

import com.nd.android.sdp.userfeedback.di.component.DaggerUserFeedbackCmp;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.ent.error.ErrorHint;

public enum Dagger {
    instance;

    private UserFeedbackCmp mUserFeedbackCmp;

    /**
     * Runs once, when the enum constant is first initialised.
     */
    Dagger() {
        mUserFeedbackCmp = DaggerUserFeedbackCmp.builder()
                .error(new ErrorHint())
                .operator(new FeedbackOperator())
                .build();
    }

    public UserFeedbackCmp userFeedbackCmp() {
        return mUserFeedbackCmp;
    }
}
