package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 聊天室成员的操作：踢出（删除成员）与加入黑名单，每人一个结果；无权限等服务端错误经onError
 */
public class ChatRoomUserOperator {
    private final ChatRoomCache mCache;

    ChatRoomUserOperator(ChatRoomCache cache) {
        mCache = cache;
    }

    public Observable<List<Boolean>> kick(final String roomId, final List<String> uids) {
        return Observable.create(new Observable.OnSubscribe<List<Boolean>>() {
            @Override
            public void call(Subscriber<? super List<Boolean>> subscriber) {
                List<Boolean> results = new ArrayList<>();
                try {
                    for (String uid : uids) {
                        results.add(request(new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/members/" + uid), false));
                        mCache.removeMember(roomId, uid);
                    }
                } catch (ResourceException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<Boolean>> addBlacklist(final String roomId, final List<String> uids) {
        return Observable.create(new Observable.OnSubscribe<List<Boolean>>() {
            @Override
            public void call(Subscriber<? super List<Boolean>> subscriber) {
                List<Boolean> results = new ArrayList<>();
                try {
                    for (String uid : uids) {
                        ClientResource resource = new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/blacklist/" + uid);
                        resource.addField(Collections.singletonMap("uri", uid));
                        results.add(request(resource, true));
                    }
                } catch (ResourceException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * @return 成功为true，对象不存在为false
     */
    private static boolean request(ClientResource resource, boolean put) throws ResourceException {
        try {
            if (put) {
                resource.put();
            } else {
                resource.delete();
            }
            return true;
        } catch (ResourceException e) {
            if (e.getStatus() == 404) {
                return false;
            }
            throw e;
        }
    }
}
