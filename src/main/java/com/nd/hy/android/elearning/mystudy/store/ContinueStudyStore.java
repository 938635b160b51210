/*
 * Builds the continue-studying stream for one offset in two steps. It first replays any kept copy
 * for the current user, then runs the network request, which keeps its result as the new copy.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;

/**
 * 继续学习的提醒：先交出本地副本，再交出网络取得的（并留作本地副本）
 */
public class ContinueStudyStore {

    private static final ContinueStudyStore INSTANCE = new ContinueStudyStore();

    public static ContinueStudyStore get() {
        return INSTANCE;
    }

    public Observable<EleContinueStudyInfo> bindContinueStudyInfo(int offset) {
        // One key per offset, so each offset keeps its own copy.
        String key = "continue_study/" + offset;
        // concat subscribes to the network only after the local part completes. With a copy,
        // subscribers get two items, the cached one then the fresh one; without a copy, they get
        // only the fresh one.
        return Observable.concat(LocalCopy.<EleContinueStudyInfo>bind(key),
                LocalCopy.keep(ClientApi.getService().getContinueStudy(UCManagerUtil.getUserId(), offset), key));
    }
}
