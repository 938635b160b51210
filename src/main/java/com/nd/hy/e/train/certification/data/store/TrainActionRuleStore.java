/*
 * Store tied to one train id; it fetches that training's access rule from the service on each
 * network call and keeps no cache.
 */
package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.service.DataLayer;

import rx.Observable;

/**
 * 平台对访问培训的规则
 */
public class TrainActionRuleStore {

    private final String mTrainId;

    private TrainActionRuleStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainActionRuleStore get(String trainId) {
        return new TrainActionRuleStore(trainId);
    }

    /**
     * Each subscription sends a new request.
     */
    public Observable<TrainActionRule> network() {
        return DataLayer.get().getService().getTrainActionRule(mTrainId);
    }
}
