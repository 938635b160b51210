/*
 * Asks the service to remove one user from one train and reduces the reply to a completion signal;
 * nothing is cached, and each get builds a new instance.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.service.DataLayer;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 退出培训
 */
public class TrainQuitStore {

    private final String mTrainId;
    private final long mUserId;

    private TrainQuitStore(String trainId, long userId) {
        mTrainId = trainId;
        mUserId = userId;
    }

    public static TrainQuitStore get(String trainId, long userId) {
        return new TrainQuitStore(trainId, userId);
    }

    public Observable<Void> network() {
        // The raw Response is dropped and onNext receives null, so subscribers learn only of
        // success or, through onError, of failure.
        return DataLayer.get().getService().quit(mTrainId, mUserId).map(new Func1<Response, Void>() {
            @Override
            public Void call(Response response) {
                return null;
            }
        });
    }
}
