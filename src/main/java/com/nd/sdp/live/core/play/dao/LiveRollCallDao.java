/*
 * Posts a viewer's roll-call status for a broadcast; the broadcast and sign ids are kept in fields
 * used to build the path.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Answers a live's roll call: POST {live}/broadcasts/{bid}/signs/{signid} with the session and the status
 * ("1" signed, "0" missed).
 */
public class LiveRollCallDao extends LiveDao<LiveRollCallResp> {

    private String mBid;
    private String mSignId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/broadcasts/" + mBid + "/signs/" + mSignId;
    }

    /**
     * The ids are set first because observePost reads getResourceUri only when the Observable
     * runs; sid and status travel in the body, for example status "1" for signed.
     */
    public Observable<LiveRollCallResp> getObservable(String bid, String sid, String signid, String status) {
        mBid = bid;
        mSignId = signid;
        Map<String, Object> body = new HashMap<>();
        body.put("sid", sid);
        body.put("status", status);
        return observePost(body, LiveRollCallResp.class);
    }
}
