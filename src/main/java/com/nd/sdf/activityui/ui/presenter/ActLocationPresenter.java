/*
 * Looks up the device's current location on an IO thread and reports it to the attached view on
 * the main thread, or shows an unknown area on failure. The constructor stores the LBS service and
 * requests field injection, which supplies mApplication for the lookup. getLocation runs one
 * lookup at a time, with mSubscription as the in-flight marker that both callbacks clear and
 * onViewDetach cancels.
 */
package com.nd.sdf.activityui.ui.presenter;

import android.app.Application;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.IActLocation;
import com.nd.sdf.activity.service.lbs.ILBSService;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.ui.view.IActActivityView;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 定位业务控制器
 */

public class ActLocationPresenter extends BasePresenter<IActActivityView> {

    private final ILBSService mOperator;
    private Subscription mSubscription;

    @Inject
    public ActLocationPresenter(ILBSService pOperator) {
        mOperator = pOperator;
        // Requests field injection while the object is still being constructed; the factory's
        // members injector also assigns mApplication after construction.
        Dagger.instance.lmsCmp().inject(this);
    }

    public void getLocation() {
        if (mSubscription == null) {
            final Observable<IActLocation> ob = Observable.create(new Observable.OnSubscribe<IActLocation>() {
                @Override
                public void call(Subscriber<? super IActLocation> pSubscriber) {
                    try {

                        IActLocation actLocation = mOperator.getActLocation(mApplication, -1, 10 * 1000);
                        // A null location is passed on as-is, so showCurrentArea may receive null;
                        // only ActLBSException leads to the unknown-area path.
                        pSubscriber.onNext(actLocation);
                        pSubscriber.onCompleted();
                    } catch (ActLBSException pE) {
                        pE.printStackTrace();
                        pSubscriber.onError(pE);
                    }
                }
            });
            // observeOn comes before subscribeOn here, but the position of subscribeOn does not
            // matter: the lookup still runs on io and the callbacks run on the main thread.
            mSubscription = ob.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                    subscribe(new Action1<IActLocation>() {
                        @Override
                        public void call(IActLocation pIActLocation) {
                            // Cleared on success so the next getLocation call can start a new
                            // lookup.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showCurrentArea(pIActLocation);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable pThrowable) {
                            // Every error ends here; its details are dropped and the view only
                            // shows the unknown-area state.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showUnknownArea();
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Stops pending callbacks to a detached view, and clears the field so a later call can
        // look up again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Must be set by injection before getLocation runs, because the lookup passes it to the LBS
     * service.
     */
    @Inject
    Application mApplication;
}
