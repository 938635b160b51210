package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * Takes a seat in a live: POST {live}/broadcasts/{bid}/seats, answered {"hid":..} or the service's error
 * (IMP/WATCH_LIMIT, IMP/HAS_END, IMP/HAS_NO_BORADCAST, IMP/HAS_NO_ROLE, IMP/USER_IN_BLACKLIST).
 */
public class LiveSeatInDao extends LiveDao<LiveSeatResp> {

    private String mBid;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/broadcasts/" + mBid + "/seats";
    }

    public Observable<LiveSeatResp> getObservable(String bid) {
        mBid = bid;
        return observePost(new java.util.HashMap<String, Object>(), LiveSeatResp.class);
    }
}
