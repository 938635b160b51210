/*
 * Implements UserFeedbackCmp. Its Builder takes the IError and FeedbackOperator instances, and
 * build checks that both were given. The component wraps each instance in a provider that always
 * returns that same instance, and these providers feed the members injectors for BaseActivity and
 * FeedbackActivityPresenterImpl. Each plus call creates an inner subcomponent that reuses the
 * outer error provider and adds a presenter provider from the given module, so every
 * FeedbackActivity injected through one subcomponent shares one presenter.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule_PresenterFactory;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.android.sdp.userfeedback.ui.activity.BaseActivity;
import com.nd.android.sdp.userfeedback.ui.activity.BaseActivity_MembersInjector;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity_MembersInjector;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl_MembersInjector;
import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * UserFeedbackCmp in the form Dagger's annotation processor writes it (written by hand: the
 * project runs no processor, whose output the committed factories already are).
 */
public final class DaggerUserFeedbackCmp implements UserFeedbackCmp {
  private Provider<IError> errorProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<FeedbackOperator> operatorProvider;

  private MembersInjector<FeedbackActivityPresenterImpl> feedbackActivityPresenterImplMembersInjector;

  private DaggerUserFeedbackCmp(Builder builder) {
    initialize(builder);
  }

  public static UserFeedbackCmp.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is assigned before the injector that takes it, because
   * create receives the field's value at the moment of the call.
   */
  private void initialize(final Builder builder) {
    this.errorProvider = InstanceFactory.create(builder.error);
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(errorProvider);
    this.operatorProvider = InstanceFactory.create(builder.operator);
    this.feedbackActivityPresenterImplMembersInjector =
        FeedbackActivityPresenterImpl_MembersInjector.create(operatorProvider, errorProvider);
  }

  @Override
  public void inject(BaseActivity pActivity) {
    baseActivityMembersInjector.injectMembers(pActivity);
  }

  @Override
  public void inject(FeedbackActivityPresenterImpl pPresenter) {
    feedbackActivityPresenterImplMembersInjector.injectMembers(pPresenter);
  }

  @Override
  public FeedbackActivityCmp plus(FeedbackActivityModule pModule) {
    // Each call returns a new subcomponent, so a presenter is shared only within the
    // FeedbackActivityCmp returned here, not across calls.
    return new FeedbackActivityCmpImpl(pModule);
  }

  private static final class Builder implements UserFeedbackCmp.Builder {
    private IError error;

    private FeedbackOperator operator;

    @Override
    public UserFeedbackCmp build() {
      // Both instances are required; if one is missing, build fails here with an
      // IllegalStateException naming its type.
      if (error == null) {
        throw new IllegalStateException(IError.class.getCanonicalName() + " must be set");
      }
      if (operator == null) {
        throw new IllegalStateException(FeedbackOperator.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserFeedbackCmp(this);
    }

    @Override
    public Builder error(IError pError) {
      // checkNotNull throws NullPointerException on null, so a null is rejected when it is set
      // rather than at build.
      this.error = Preconditions.checkNotNull(pError);
      return this;
    }

    @Override
    public Builder operator(FeedbackOperator pOperator) {
      this.operator = Preconditions.checkNotNull(pOperator);
      return this;
    }
  }

  private final class FeedbackActivityCmpImpl implements FeedbackActivityCmp {
    private final FeedbackActivityModule feedbackActivityModule;

    private Provider<FeedbackActivityPresenter> presenterProvider;

    private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

    private FeedbackActivityCmpImpl(FeedbackActivityModule feedbackActivityModule) {
      this.feedbackActivityModule = Preconditions.checkNotNull(feedbackActivityModule);
      initialize();
    }

    private void initialize() {
      // DoubleCheck makes the module's factory run at most once for this subcomponent and caches
      // the presenter for later injections.
      this.presenterProvider =
          DoubleCheck.provider(FeedbackActivityModule_PresenterFactory.create(feedbackActivityModule));
      this.feedbackActivityMembersInjector =
          FeedbackActivity_MembersInjector.create(DaggerUserFeedbackCmp.this.errorProvider, presenterProvider);
    }

    @Override
    public void inject(FeedbackActivity pActivity) {
      feedbackActivityMembersInjector.injectMembers(pActivity);
    }
  }
}
