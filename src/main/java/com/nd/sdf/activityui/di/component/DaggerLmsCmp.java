/*
 * Implements LmsCmp by wiring providers once, at construction. The three bound instances
 * (application, operator, location service) become constant providers, and the presenter factories
 * draw on them. Instances come only through builder(), which requires all three. The presenter
 * accessors go to their factories on each call. inject() reuses the same members injector that the
 * ActLocationPresenter factory applies to the presenters it creates.
 */
package com.nd.sdf.activityui.di.component;

import android.app.Application;

import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter;
import com.nd.sdf.activityui.ui.presenter.ActActivityTypePresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_Factory;
import com.nd.sdf.activityui.ui.presenter.ActLocationPresenter_MembersInjector;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter;
import com.nd.sdf.activityui.ui.presenter.ActServerTimePresenter_Factory;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * LmsCmp in the form Dagger's annotation processor writes it (written by hand: the project runs
 * no processor, whose output the committed factories already are).
 */
public final class DaggerLmsCmp implements LmsCmp {
  private Provider<IActivityOperator> operatorProvider;

  private Provider<ActActivityTypePresenter> actActivityTypePresenterProvider;

  private Provider<ActServerTimePresenter> actServerTimePresenterProvider;

  private Provider<Application> applicationProvider;

  private MembersInjector<ActLocationPresenter> actLocationPresenterMembersInjector;

  private Provider<ILBSService> lbsServiceProvider;

  private Provider<ActLocationPresenter> actLocationPresenterProvider;

  private DaggerLmsCmp(Builder builder) {
    initialize(builder);
  }

  public static LmsCmp.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Providers are assigned in dependency order: each factory below receives fields that must
    // already be set. Moving a line above its inputs would hand that factory a still-null field.
    this.operatorProvider = InstanceFactory.create(builder.operator);
    // The type and server-time presenters need only the operator; the noOp injectors give them no
    // field injection after construction.
    this.actActivityTypePresenterProvider = ActActivityTypePresenter_Factory.create(
        MembersInjectors.<ActActivityTypePresenter>noOp(), operatorProvider);
    this.actServerTimePresenterProvider = ActServerTimePresenter_Factory.create(
        MembersInjectors.<ActServerTimePresenter>noOp(), operatorProvider);
    this.applicationProvider = InstanceFactory.create(builder.application);
    // ActLocationPresenter gets the Application through member injection, not through its
    // constructor. This one injector is shared by the factory below and by inject().
    this.actLocationPresenterMembersInjector = ActLocationPresenter_MembersInjector.create(applicationProvider);
    this.lbsServiceProvider = InstanceFactory.create(builder.lbsService);
    // The factory builds the presenter with the location service, then runs the members injector
    // on it.
    this.actLocationPresenterProvider =
        ActLocationPresenter_Factory.create(actLocationPresenterMembersInjector, lbsServiceProvider);
  }

  @Override
  public void inject(ActLocationPresenter pPresenter) {
    // Sets only the Application member of a presenter created elsewhere; the location service is a
    // constructor input and is not set here.
    actLocationPresenterMembersInjector.injectMembers(pPresenter);
  }

  @Override
  public ActActivityTypePresenter actActivityTypePresenter() {
    // No caching provider wraps these factories, so each accessor call asks its factory for a
    // presenter again.
    return actActivityTypePresenterProvider.get();
  }

  @Override
  public ActServerTimePresenter actServerTimePresenter() {
    return actServerTimePresenterProvider.get();
  }

  @Override
  public ActLocationPresenter actLocationPresenter() {
    return actLocationPresenterProvider.get();
  }

  /**
   * Private, so a builder comes only from builder(). Each setter rejects null at once through
   * checkNotNull, and build() rejects any input whose setter was never called.
   */
  private static final class Builder implements LmsCmp.Builder {
    private Application application;

    private IActivityOperator operator;

    private ILBSService lbsService;

    @Override
    public LmsCmp build() {
      // Checks run in this order. For example, with both the application and the operator missing,
      // the message names Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (operator == null) {
        throw new IllegalStateException(IActivityOperator.class.getCanonicalName() + " must be set");
      }
      if (lbsService == null) {
        throw new IllegalStateException(ILBSService.class.getCanonicalName() + " must be set");
      }
      return new DaggerLmsCmp(this);
    }

    @Override
    public Builder application(Application pApplication) {
      this.application = Preconditions.checkNotNull(pApplication);
      return this;
    }

    @Override
    public Builder operator(IActivityOperator pOperator) {
      this.operator = Preconditions.checkNotNull(pOperator);
      return this;
    }

    @Override
    public Builder lbsService(ILBSService pService) {
      this.lbsService = Preconditions.checkNotNull(pService);
      return this;
    }
  }
}
