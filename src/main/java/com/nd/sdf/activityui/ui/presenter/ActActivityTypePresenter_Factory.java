/*
 * Creates an ActActivityTypePresenter for Dagger on each get(). It builds the presenter with an
 * operator taken from mOperatorProvider, then runs the members injector over the new instance
 * before returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActActivityTypePresenter_Factory implements Factory<ActActivityTypePresenter> {
  private final MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector;

  private final Provider<IActivityOperator> mOperatorProvider;

  public ActActivityTypePresenter_Factory(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider) {
    // These null checks run only when assertions are enabled; otherwise a null argument is stored
    // without complaint.
    assert actActivityTypePresenterMembersInjector != null;
    this.actActivityTypePresenterMembersInjector = actActivityTypePresenterMembersInjector;
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  @Override
  public ActActivityTypePresenter get() {
    // The provider is queried on every get(), so each presenter gets whatever operator the
    // provider supplies at that moment.
    return MembersInjectors.injectMembers(
        actActivityTypePresenterMembersInjector, new ActActivityTypePresenter(mOperatorProvider.get()));
  }

  /**
   * Static entry point; it only forwards to the constructor.
   */
  public static Factory<ActActivityTypePresenter> create(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider) {
    return new ActActivityTypePresenter_Factory(actActivityTypePresenterMembersInjector, mOperatorProvider);
  }
}
