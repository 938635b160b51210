/*
 * Sends kick and blacklist requests to the chat room service, one per uid, and reports a Boolean
 * per uid in input order. kick and addBlacklist share forEach, which differs only in URL, HTTP
 * verb and cache handling; request turns a 404 into false and lets any other error end the whole
 * batch.
 */
package com.nd.android.im.chatroom_sdk.sdk.impl;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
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

    public Observable<List<Boolean>> kick(String roomId, List<String> uids) {
        return forEach(roomId, uids, false);
    }

    public Observable<List<Boolean>> addBlacklist(String roomId, List<String> uids) {
        return forEach(roomId, uids, true);
    }

    /**
     * 对每人踢出（删除成员）或加入黑名单
     */
    private Observable<List<Boolean>> forEach(final String roomId, final List<String> uids, final boolean blacklist) {
        // Observable.create with no scheduler means the requests run on whichever thread
        // subscribes, and run again on every subscription.
        return Observable.create(new Observable.OnSubscribe<List<Boolean>>() {
            @Override
            public void call(Subscriber<? super List<Boolean>> subscriber) {
                List<Boolean> results = new ArrayList<>();
                try {
                    for (String uid : uids) {
                        if (blacklist) {
                            // Blacklisting PUTs to blacklist/{uid} with the uid added as field
                            // uri, and leaves the cache alone.
                            ClientResource resource = new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/blacklist/" + uid);
                            resource.addField("uri", uid);
                            results.add(request(resource, true));
                        } else {
                            results.add(request(new ClientResource(ChatRoomManager.getRoomUrl(roomId) + "/members/" + uid), false));
                            // Kicking DELETEs members/{uid} and drops the cached member even when
                            // the service answered 404.
                            mCache.removeMember(roomId, uid);
                        }
                    }
                } catch (ResourceException e) {
                    // The first non-404 error aborts the loop: requests already sent stay done,
                    // their results are discarded and onNext never fires.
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
