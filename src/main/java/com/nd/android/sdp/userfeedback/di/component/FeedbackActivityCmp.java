/*
 * Activity-scoped subcomponent, obtained from UserFeedbackCmp.plus with a FeedbackActivityModule,
 * that injects a FeedbackActivity with the module's presenter and the parent's error handler.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.injection.scope.ActivityScope;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;

import dagger.Subcomponent;

/**
 * 反馈界面的组件：其 presenter
 */
@ActivityScope
@Subcomponent(modules = FeedbackActivityModule.class)
public interface FeedbackActivityCmp {

    void inject(FeedbackActivity pActivity);
}
