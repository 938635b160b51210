/*
 * Follows the same fetch-then-remember pattern as the progress store, but with its own static map,
 * so unlock data and progress data never share entries. Instances from get are throwaway; only the
 * map, keyed by train id, lasts for the process.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 培训的 TrainUnlockInfo：network 取服务并留在本地，query 交出本地已有的（没有时不发出）
 */
public class TrianUnlockInfoStore {

    /**
     * Plain HashMap, so the writer in network and the reader in query both take the map's lock.
     */
    private static final Map<String, TrainUnlockInfo> CACHE = new HashMap<>();
    private final String mTrainId;

    private TrianUnlockInfoStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrianUnlockInfoStore get(String trainId) {
        return new TrianUnlockInfoStore(trainId);
    }

    public Observable<TrainUnlockInfo> network(final String trainId) {
        return DataLayer.get().getService().getTrainUnlockInfo(trainId).doOnNext(new Action1<TrainUnlockInfo>() {
            @Override
            public void call(TrainUnlockInfo value) {
                synchronized (CACHE) {
                    CACHE.put(trainId, value);
                }
            }
        });
    }

    /**
     * Looks up this instance's train id at call time. A value that network(trainId) stored under a
     * different id is not found, and a miss completes without emitting.
     */
    public Observable<TrainUnlockInfo> query() {
        TrainUnlockInfo cached;
        synchronized (CACHE) {
            cached = CACHE.get(mTrainId);
        }
        return cached == null ? Observable.<TrainUnlockInfo>empty() : Observable.just(cached);
    }
}
