/*
 * Fetches one page of a replay's segments; the replay id is stored in a field that getResourceUri
 * reads.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * A page of a replay's segments: {live}/replays/{id}/segments?page=.
 */
public class ReplySegmentListDao extends LiveDao<ReplaySegmentList> {

    private String mReplayId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/replays/" + mReplayId + "/segments";
    }

    public Observable<ReplaySegmentList> getListData(String replayId, int page) {
        // Stored before the request is built, so that the path names this replay; for example,
        // replayId "r1" and page 2 give /replays/r1/segments with page=2.
        mReplayId = replayId;
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        return observe(param);
    }
}
