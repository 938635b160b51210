/*
 * Creates an ActLocationPresenter for Dagger on each get(). It builds the presenter with an LBS
 * service taken from pOperatorProvider, then lets the members injector set mApplication on the
 * result before returning it.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.sdf.activity.service.lbs.ILBSService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActLocationPresenter_Factory implements Factory<ActLocationPresenter> {
  private final MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;

  private final Provider<ILBSService> pOperatorProvider;

  public ActLocationPresenter_Factory(
      MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector,
      Provider<ILBSService> pOperatorProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored
    // as-is.
    assert actLocationPresenterMembersInjector != null;
    this.actLocationPresenterMembersInjector = actLocationPresenterMembersInjector;
    assert pOperatorProvider != null;
    this.pOperatorProvider = pOperatorProvider;
  }

  @Override
  public ActLocationPresenter get() {
    // The constructor has already run its own component injection before the members injector
    // assigns the field here.
    return MembersInjectors.injectMembers(
        actLocationPresenterMembersInjector, new ActLocationPresenter(pOperatorProvider.get()));
  }

  /**
   * Static entry point; it only forwards to the constructor.
   */
  public static Factory<ActLocationPresenter> create(
      MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector,
      Provider<ILBSService> pOperatorProvider) {
    return new ActLocationPresenter_Factory(
        actLocationPresenterMembersInjector, pOperatorProvider);
  }
}
