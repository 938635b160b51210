/*
 * Loads the whole list of activity types on an IO thread, 30 per page, and hands it to the
 * attached view on the Android main thread. getActivityTypeList builds one Observable. Its body
 * fetches the first page through the injected operator. While the reported count is still larger
 * than the number of items collected, it fetches further pages through
 * ActivityOperator.instance(). mSubscription marks a request in flight: it is set when the load
 * starts and cleared by onNext or onError. onViewDetach cancels a pending load so its result never
 * reaches a detached view.
 */
package com.nd.sdf.activityui.ui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ui.view.IActActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动类型业务控制器
 */

public class ActActivityTypePresenter extends BasePresenter<IActActivityView> {
    /**
     * Used only for the first page request; follow-up pages use ActivityOperator.instance().
     */
    private final IActivityOperator mOperator;
    /**
     * Non-null while a load is running; getActivityTypeList does nothing until it is cleared
     * again.
     */
    private Subscription mSubscription;

    @Inject
    public ActActivityTypePresenter(IActivityOperator pOperator) {
        mOperator = pOperator;
    }

    public void getActivityTypeList() {
        // A call made while a load is running is dropped, not queued.
        if (mSubscription == null) {
            Observable<Object> ob = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Also the threshold for paging: a reported count of 30 or less means the
                        // first request is the only one.
                        int pageSize = 30;
                        ArrayList<ActivityType> types = new ArrayList<>();
                        // The offset is types.size(), which is 0 here; the same rule gives the
                        // next offset inside the loop.
                        GetActivityTypeResult result = mOperator.getActivityTypes(types.size(), pageSize, true);
                        if (result != null && result.getItems() != null) {
                            types.addAll(result.getItems());
                            // Example: count 75 gives a first page of 30, then offsets 30 and 60,
                            // stopping once 75 items are held, if every page comes back full.
                            if (result.getCount() > pageSize) {
                                while (types.size() < result.getCount()) {
                                    GetActivityTypeResult tempResult = ActivityOperator.instance().getActivityTypes(types.size(), pageSize, true);
                                    // A missing or empty page ends the loop, so a count larger
                                    // than the server delivers cannot make it spin.
                                    if (tempResult == null || tempResult.getItems() == null || tempResult.getItems().isEmpty()) {
                                        break;
                                    }
                                    types.addAll(tempResult.getItems());
                                }
                            }
                        }
                        // A null first result still emits an empty list rather than an error.
                        subscriber.onNext(types);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        //异常处理
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            });
            // The fetch runs on the IO scheduler, and the callbacks run on the main thread so they
            // can touch the view.
            mSubscription = ob.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared on failure too, so a later call can retry.
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleActivityTypeListError(e);
                    }
                }

                @Override
                public void onNext(Object baseResultModels) {
                    // Cleared before the view check, so a result that arrives with no view
                    // attached still lets a later call load again.
                    mSubscription = null;
                    if (getView() != null && baseResultModels != null) {
                        ArrayList<ActivityType> models = (ArrayList<ActivityType>) baseResultModels;
                        getView().handleActivityTypeList(models);
                    }
                }
            });

        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops pending callbacks; clearing the field lets a reattached view start a
        // new load.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
