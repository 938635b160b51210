/*
 * Process-wide singleton that fetches a task's sub-tasks from TaskService and can remember the
 * last list for each user task id in memory. bind replays only that in-memory copy, and it
 * completes without emitting when nothing was saved for the id.
 */
package nd.sdp.elearning.studytasks.store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.request.ClientApi;

import rx.Observable;
import rx.functions.Action1;

/**
 * 一项任务的子任务：取得的列表留在本地，bind 交出本地已有的（没有时不发出）
 */
public class GetUserSubTaskVoStore {

    private static final GetUserSubTaskVoStore INSTANCE = new GetUserSubTaskVoStore();
    private final Map<String, List<UserSubTaskVo>> mCache = new HashMap<>();

    public static GetUserSubTaskVoStore get() {
        return INSTANCE;
    }

    public Observable<List<UserSubTaskVo>> bind(String userTaskId) {
        List<UserSubTaskVo> cached;
        // The map is guarded by its own lock because the fetch callback can run on a background
        // thread while bind runs on another.
        synchronized (mCache) {
            cached = mCache.get(userTaskId);
        }
        // The cached list instance itself is emitted; it is not copied.
        return cached == null ? Observable.<List<UserSubTaskVo>>empty() : Observable.just(cached);
    }

    /**
     * @param save 是否把取得的列表留在本地
     */
    public Observable<List<UserSubTaskVo>> getUserSubTaskVo(final String userTaskId, final boolean save) {
        return ClientApi.getService().getUserSubTasks(userTaskId).doOnNext(new Action1<List<UserSubTaskVo>>() {
            @Override
            public void call(List<UserSubTaskVo> list) {
                if (save) {
                    synchronized (mCache) {
                        // A later save for the same id replaces the earlier list. doOnNext runs
                        // only when the returned Observable is subscribed and emits.
                        mCache.put(userTaskId, list);
                    }
                }
            }
        });
    }
}
