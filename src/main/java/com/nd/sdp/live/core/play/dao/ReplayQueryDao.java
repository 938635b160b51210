/*
 * Fetches one replay by the id given to the constructor, as a deferred Observable.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * A replay: {live}/replays/{id}.
 */
public class ReplayQueryDao extends LiveDao<ReplayEntity> {

    private final String mReplayId;

    public ReplayQueryDao(String replayId) {
        mReplayId = replayId;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/replays/" + mReplayId;
    }

    public Observable<ReplayEntity> getObservable() {
        // Null means the request carries no query parameters.
        return observe(null);
    }
}
