/*
 * Thin store that fetches a training's prerequisite list from the service on each call and keeps
 * no cache.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * 培训的前置培训及用户的完成情况
 */
public class PreTrainsStore {

    private PreTrainsStore() {
    }

    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore();
    }

    /**
     * The id passed here, not the one given to get, decides which training is queried.
     */
    public Observable<List<UserPreTrainInfo>> network(String trainId) {
        return DataLayer.get().getService().getPreTrains(trainId);
    }
}
