/*
 * Singleton that pages through the current user's tasks by status and keeps only the first page of
 * each user and status pair in memory. The key joins user id and status, so user 42 with status 1
 * gives "42/1", and a different account never sees another user's list. bindList emits that first
 * page, or completes without emitting.
 */
package nd.sdp.elearning.studytasks.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.request.ClientApi;

import rx.Observable;
import rx.functions.Action1;

/**
 * 当前用户某一状态的任务列表：每个状态的首页结果留在本地，bindList 交出本地已有的（没有时不发出）
 */
public class PagerResultUserTaskVoStore {

    private static final PagerResultUserTaskVoStore INSTANCE = new PagerResultUserTaskVoStore();
    private final Map<String, PagerResultUserTaskVo> mFirstPages = new HashMap<>();

    public static PagerResultUserTaskVoStore get() {
        return INSTANCE;
    }

    public Observable<PagerResultUserTaskVo> bindList(int status) {
        PagerResultUserTaskVo cached;
        synchronized (mFirstPages) {
            cached = mFirstPages.get(UCManagerUtil.getUserId() + "/" + status);
        }
        return cached == null ? Observable.<PagerResultUserTaskVo>empty() : Observable.just(cached);
    }

    public Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(final int status, final int offset, int limit) {
        // The user id is read once when the request is built, so the cache key matches the request
        // even if the login changes before the response arrives.
        final String userId = UCManagerUtil.getUserId();
        return ClientApi.getService().getUserTasks(userId, status, offset, limit)
                .doOnNext(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo vo) {
                        // Only offset 0 is stored; otherwise a later page would overwrite the
                        // first page that bindList replays.
                        if (offset == 0) {
                            synchronized (mFirstPages) {
                                mFirstPages.put(userId + "/" + status, vo);
                            }
                        }
                    }
                });
    }
}
