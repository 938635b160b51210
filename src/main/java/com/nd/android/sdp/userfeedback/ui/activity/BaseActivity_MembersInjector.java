/*
 * Dagger members injector for BaseActivity. It keeps a provider of IError, and injectMembers fills
 * the activity's mIError field with a value taken from that provider.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IError> mIErrorProvider;

  public BaseActivity_MembersInjector(Provider<IError> mIErrorProvider) {
    assert mIErrorProvider != null;
    this.mIErrorProvider = mIErrorProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<IError> mIErrorProvider) {
    return new BaseActivity_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails here with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }

  /**
   * Sets only this field. Unlike injectMembers, it does not check the instance for null.
   */
  public static void injectMIError(BaseActivity instance, Provider<IError> mIErrorProvider) {
    instance.mIError = mIErrorProvider.get();
  }
}
