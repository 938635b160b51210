/*
 * Fetches one broadcast by the bid given to the constructor; the request runs on subscription.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * A broadcast: {live}/broadcasts/{bid}.
 */
public class VideoLiveBroadcastQueryDao extends LiveDao<VideoLiveBroadcast> {

    private final String mBid;

    public VideoLiveBroadcastQueryDao(String bid) {
        mBid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/broadcasts/" + mBid;
    }

    public Observable<VideoLiveBroadcast> getObservable() {
        // Null means the request carries no query parameters.
        return observe(null);
    }
}
