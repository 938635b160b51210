package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * A page of the chat kept with a replay: {live}/replays/{id}/messages?$offset=&$limit=.
 */
public class ReplayChatHistroyDao extends LiveDao<ReplayMessageEntity> {

    private String mReplayId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/replays/" + mReplayId + "/messages";
    }

    public Observable<ReplayMessageEntity> getObservable(String replayId, int offset, int limit) {
        mReplayId = replayId;
        Map<String, Object> param = new HashMap<>();
        param.put("$offset", offset);
        param.put("$limit", limit);
        return observe(param);
    }
}
