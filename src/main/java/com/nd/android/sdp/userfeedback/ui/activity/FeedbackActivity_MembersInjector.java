/*
 * Dagger members injector for FeedbackActivity. It holds providers for the error mapper and the
 * presenter and writes both fields of the given activity, including mIError inherited from
 * BaseActivity.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<IError> mIErrorProvider;

  private final Provider<FeedbackActivityPresenter> mPresenterProvider;

  public FeedbackActivity_MembersInjector(
      Provider<IError> mIErrorProvider, Provider<FeedbackActivityPresenter> mPresenterProvider) {
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<IError> mIErrorProvider, Provider<FeedbackActivityPresenter> mPresenterProvider) {
    return new FeedbackActivity_MembersInjector(mIErrorProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the inherited mIError as well as mPresenter, so injecting through this injector
    // replaces any mIError set earlier.
    instance.mIError = mIErrorProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Sets only the presenter field and does not check the instance for null.
   */
  public static void injectMPresenter(
      FeedbackActivity instance, Provider<FeedbackActivityPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
