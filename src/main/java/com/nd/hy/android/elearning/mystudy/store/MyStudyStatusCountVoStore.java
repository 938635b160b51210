/*
 * Fetches the per-status counts and keeps each result under "status_count"; bind returns the kept
 * copy for the current user.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;

/**
 * 我的学习各状态的数量：取网络并留下本地副本
 */
public class MyStudyStatusCountVoStore {

    private static final MyStudyStatusCountVoStore INSTANCE = new MyStudyStatusCountVoStore();

    public static MyStudyStatusCountVoStore get() {
        return INSTANCE;
    }

    public Observable<MyStudyStatusCountVo> getMyStudyStatusCountVo() {
        // Each call builds a new request, and every value it emits replaces the kept copy.
        return LocalCopy.keep(ClientApi.getService().getStatusCount(UCManagerUtil.getUserId()), "status_count");
    }

    public Observable<MyStudyStatusCountVo> bindMyStudyStatusCountVo() {
        // Completes without emitting when nothing is kept for the current user.
        return LocalCopy.bind("status_count");
    }
}
