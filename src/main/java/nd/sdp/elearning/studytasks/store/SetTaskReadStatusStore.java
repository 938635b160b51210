/*
 * Sends a PUT with body {"is_read": 1} for one user task and maps the raw response to a single
 * null Void, so callers learn only success or failure.
 */
package nd.sdp.elearning.studytasks.store;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.studytasks.request.ClientApi;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 把一项用户任务标为已读
 */
public class SetTaskReadStatusStore {

    private static final SetTaskReadStatusStore INSTANCE = new SetTaskReadStatusStore();

    public static SetTaskReadStatusStore get() {
        return INSTANCE;
    }

    public Observable<Void> setReadStatus(String userTaskId) {
        Map<String, Object> body = new HashMap<>();
        // 1 marks the task read; UserTaskVo uses 0 for unread.
        body.put("is_read", 1);
        return ClientApi.getService().setReadStatus(userTaskId, body).map(new Func1<Response, Void>() {
            @Override
            public Void call(Response response) {
                return null;
            }
        });
    }
}
