/*
 * Keeps intros in one process-wide map that all store instances share, with access guarded by a
 * lock on the map.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 培训的 TrainInfoIntro：network 取服务并留在本地，query 交出本地已有的（没有时不发出）
 */
public class TrainInfoIntroStore {

    /**
     * Static, so entries outlive the store objects and stay until the process ends; nothing here
     * removes them.
     */
    private static final Map<String, TrainInfoIntro> CACHE = new HashMap<>();
    private final String mTrainId;

    private TrainInfoIntroStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }

    public Observable<TrainInfoIntro> network(final String trainId) {
        // Caches under the argument trainId, not mTrainId, so a later query on a store built with
        // a different id will not see this entry.
        return DataLayer.get().getService().getTrainInfoIntro(trainId).doOnNext(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro value) {
                synchronized (CACHE) {
                    // A later emission for the same id replaces the earlier one.
                    CACHE.put(trainId, value);
                }
            }
        });
    }

    public Observable<TrainInfoIntro> query() {
        TrainInfoIntro cached;
        synchronized (CACHE) {
            cached = CACHE.get(mTrainId);
        }
        // Reads the map under the lock and then builds the Observable, so the result reflects the
        // cache when query is called, not when it is subscribed to.
        return cached == null ? Observable.<TrainInfoIntro>empty() : Observable.just(cached);
    }
}
