package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.base.dao.LiveDao;
import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.Map;

import rx.Observable;

/**
 * A live's chat room with its pinned messages: {live}/chatrooms/{gid}.
 */
public class GetChatRoomsDao extends LiveDao<ChatRoomEntity> {

    private final String mGid;

    public GetChatRoomsDao(String gid) {
        mGid = gid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/chatrooms/" + mGid;
    }

    public Observable<ChatRoomEntity> getObservable(Map<String, Object> param) {
        return observe(param);
    }
}
