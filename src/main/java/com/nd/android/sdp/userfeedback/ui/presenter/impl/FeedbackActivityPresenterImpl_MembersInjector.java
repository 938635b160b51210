/*
 * Copies FeedbackOperator and IError instances from Dagger providers into the presenter's
 * package-visible fields. The presenter's constructor triggers this through the component's inject
 * call. injectMembers sets both fields at once, while the static helpers set one field each. Every
 * assignment calls the provider's get(), so whether instances are shared depends on the provider.
 */
package com.nd.android.sdp.userfeedback.ui.presenter.impl;

import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivityPresenterImpl_MembersInjector
    implements MembersInjector<FeedbackActivityPresenterImpl> {
  private final Provider<FeedbackOperator> mOperatorProvider;
  private final Provider<IError> mErrorProvider;

  public FeedbackActivityPresenterImpl_MembersInjector(
      Provider<FeedbackOperator> mOperatorProvider, Provider<IError> mErrorProvider) {
    // These checks apply only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at injection time.
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
    assert mErrorProvider != null;
    this.mErrorProvider = mErrorProvider;
  }

  public static MembersInjector<FeedbackActivityPresenterImpl> create(
      Provider<FeedbackOperator> mOperatorProvider, Provider<IError> mErrorProvider) {
    return new FeedbackActivityPresenterImpl_MembersInjector(mOperatorProvider, mErrorProvider);
  }

  @Override
  public void injectMembers(FeedbackActivityPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOperator = mOperatorProvider.get();
    instance.mError = mErrorProvider.get();
  }

  /**
   * Unlike injectMembers, the instance is not checked for null here.
   */
  public static void injectMOperator(
      FeedbackActivityPresenterImpl instance, Provider<FeedbackOperator> mOperatorProvider) {
    instance.mOperator = mOperatorProvider.get();
  }

  public static void injectMError(
      FeedbackActivityPresenterImpl instance, Provider<IError> mErrorProvider) {
    instance.mError = mErrorProvider.get();
  }
}
