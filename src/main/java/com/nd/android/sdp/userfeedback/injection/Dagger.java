/*
 * Enum singleton that builds the user feedback component once, when the enum is first initialized,
 * and returns that same instance to every caller.
 */
package com.nd.android.sdp.userfeedback.injection;

import com.nd.android.sdp.userfeedback.injection.component.ComponentFactory;
import com.nd.android.sdp.userfeedback.injection.component.UserFeedbackComponent;

public enum Dagger {
    instance;

    private UserFeedbackComponent mUserFeedbackCmp;

    Dagger() {
        mUserFeedbackCmp = ComponentFactory.create();
    }

    public UserFeedbackComponent userFeedbackCmp() {
        return mUserFeedbackCmp;
    }
}
