/*
 * Fetches a user's follower count for the uid given to the constructor, as a deferred Observable.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.list.bean.FollowsNum;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * How many follow a user: {live}/users/{uid}/follows_num ({"num":..}).
 */
public class GetFollowsNumDao extends RestDao<FollowsNum> {

    private final long mUid;

    public GetFollowsNumDao(long uid) {
        mUid = uid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/users/" + mUid + "/follows_num";
    }

    public Observable<FollowsNum> get() {
        return Observable.fromCallable(new Callable<FollowsNum>() {
            @Override
            public FollowsNum call() throws DaoException {
                // Calls RestDao's one-argument get without parameters; the no-argument get of this
                // class is not chosen because null is passed.
                return get(null);
            }
        });
    }
}
