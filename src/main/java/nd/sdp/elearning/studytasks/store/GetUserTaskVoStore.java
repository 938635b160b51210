/*
 * Singleton that fetches one user task's detail and keeps the latest result for each user task id
 * in memory. Unlike the sub-task store, it saves every successful fetch. bind emits the saved
 * copy, or completes empty if that id was never fetched.
 */
package nd.sdp.elearning.studytasks.store;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.ClientApi;

import rx.Observable;
import rx.functions.Action1;

/**
 * 一项用户任务的详情：取得的详情留在本地，bind 交出本地已有的（没有时不发出）
 */
public class GetUserTaskVoStore {

    private static final GetUserTaskVoStore INSTANCE = new GetUserTaskVoStore();
    private final Map<String, UserTaskVo> mCache = new HashMap<>();

    public static GetUserTaskVoStore get() {
        return INSTANCE;
    }

    public Observable<UserTaskVo> bind(String userTaskId) {
        UserTaskVo cached;
        synchronized (mCache) {
            cached = mCache.get(userTaskId);
        }
        return cached == null ? Observable.<UserTaskVo>empty() : Observable.just(cached);
    }

    public Observable<UserTaskVo> getUserTaskVo(final String userTaskId) {
        return ClientApi.getService().getUserTask(userTaskId).doOnNext(new Action1<UserTaskVo>() {
            @Override
            public void call(UserTaskVo vo) {
                synchronized (mCache) {
                    // Saving happens only as the network value passes through, so a failed or
                    // unsubscribed call leaves the cache unchanged.
                    mCache.put(userTaskId, vo);
                }
            }
        });
    }
}
