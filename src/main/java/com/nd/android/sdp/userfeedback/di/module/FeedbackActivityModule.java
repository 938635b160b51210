/*
 * Supplies the feedback screen's presenter to Dagger. The module keeps the view it is given at
 * construction and builds a presenter bound to that view within the activity scope.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.android.sdp.userfeedback.injection.scope.ActivityScope;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackActivityModule {

    private final FeedbackActivityPresenter.View mView;

    /**
     * A null view is rejected here, so a presenter is never built without a view to report to.
     */
    public FeedbackActivityModule(FeedbackActivityPresenter.View pView) {
        if (pView == null)
            throw new IllegalArgumentException("view can not be null.");

        mView = pView;
    }

    @ActivityScope
    @Provides
    public FeedbackActivityPresenter presenter() {
        return new FeedbackActivityPresenterImpl(mView);
    }
}
