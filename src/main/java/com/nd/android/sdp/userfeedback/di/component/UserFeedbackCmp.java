/*
 * Singleton-scoped root component. Its builder binds an IError and a FeedbackOperator as given
 * instances; the component injects base activities and the feedback presenter, and plus opens an
 * activity-level subcomponent.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.android.sdp.userfeedback.ui.activity.BaseActivity;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;
import com.nd.ent.error.IError;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 用户反馈的组件：出错提示与反馈服务
 */
@Singleton
@Component
public interface UserFeedbackCmp {

    void inject(BaseActivity pActivity);

    void inject(FeedbackActivityPresenterImpl pPresenter);

    FeedbackActivityCmp plus(FeedbackActivityModule pModule);

    @Component.Builder
    interface Builder {
        /**
         * Both builder methods must be called before build, which otherwise throws.
         */
        @BindsInstance
        Builder error(IError pError);

        @BindsInstance
        Builder operator(FeedbackOperator pOperator);

        UserFeedbackCmp build();
    }
}
