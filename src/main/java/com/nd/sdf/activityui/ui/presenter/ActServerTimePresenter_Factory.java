/*
 * Creates an ActServerTimePresenter for Dagger on each get(). It builds the presenter with an
 * operator taken from mOperatorProvider, then applies the members injector to the new instance
 * before returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActServerTimePresenter_Factory implements Factory<ActServerTimePresenter> {
  private final MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector;

  private final Provider<IActivityOperator> mOperatorProvider;

  public ActServerTimePresenter_Factory(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is kept and
    // fails later, when get() uses it.
    assert actServerTimePresenterMembersInjector != null;
    this.actServerTimePresenterMembersInjector = actServerTimePresenterMembersInjector;
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  @Override
  public ActServerTimePresenter get() {
    // The provider is queried on every get().
    return MembersInjectors.injectMembers(
        actServerTimePresenterMembersInjector, new ActServerTimePresenter(mOperatorProvider.get()));
  }

  /**
   * Static entry point; it only forwards to the constructor.
   */
  public static Factory<ActServerTimePresenter> create(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider) {
    return new ActServerTimePresenter_Factory(
        actServerTimePresenterMembersInjector, mOperatorProvider);
  }
}
