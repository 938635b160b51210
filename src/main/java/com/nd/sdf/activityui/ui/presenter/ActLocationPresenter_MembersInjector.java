/*
 * Sets ActLocationPresenter's mApplication field for Dagger, taking the value from an Application
 * provider.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActLocationPresenter_MembersInjector implements MembersInjector<ActLocationPresenter> {
  private final Provider<Application> mApplicationProvider;

  public ActLocationPresenter_MembersInjector(Provider<Application> mApplicationProvider) {  
    // Checked only when assertions are enabled.
    assert mApplicationProvider != null;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ActLocationPresenter> create(Provider<Application> mApplicationProvider) {
      return new ActLocationPresenter_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(ActLocationPresenter instance) {
    // A null instance fails before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApplication = mApplicationProvider.get();
  }

  /**
   * Static variant with no null check; it queries the provider again on each call.
   */
  public static void injectMApplication(ActLocationPresenter instance, Provider<Application> mApplicationProvider) {
    instance.mApplication = mApplicationProvider.get();
  }
}
