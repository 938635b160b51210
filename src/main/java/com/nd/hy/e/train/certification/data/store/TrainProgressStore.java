/*
 * Hands out per-train stores that all share one static map of TrainProgress keyed by train id, so
 * a value fetched through any instance is visible to every other. network wraps the service call
 * and puts each emitted value into the map before the subscriber receives it. query later returns
 * whatever the map holds for this store's id.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 培训的 TrainProgress：network 取服务并留在本地，query 交出本地已有的（没有时不发出）
 */
public class TrainProgressStore {

    /**
     * HashMap is not thread-safe, so both the write in network and the read in query lock on the
     * map itself.
     */
    private static final Map<String, TrainProgress> CACHE = new HashMap<>();
    private final String mTrainId;

    private TrainProgressStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainProgressStore get(String trainId) {
        return new TrainProgressStore(trainId);
    }

    public Observable<TrainProgress> network(final String trainId) {
        return DataLayer.get().getService().getTrainProgress(trainId).doOnNext(new Action1<TrainProgress>() {
            @Override
            public void call(TrainProgress value) {
                synchronized (CACHE) {
                    CACHE.put(trainId, value);
                }
            }
        });
    }

    /**
     * The map is read when query() is called, not when it is subscribed, so an Observable made
     * before network emits stays empty. network stores under its own argument, so that id must
     * equal this store's id for the value to be found here.
     */
    public Observable<TrainProgress> query() {
        TrainProgress cached;
        synchronized (CACHE) {
            cached = CACHE.get(mTrainId);
        }
        return cached == null ? Observable.<TrainProgress>empty() : Observable.just(cached);
    }
}
