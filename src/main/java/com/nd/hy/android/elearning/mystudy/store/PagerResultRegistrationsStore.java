/*
 * Loads a user's registrations by status, one page at a time, keeping page 0 per status for
 * bindList. Canceling a registration sends the DELETE and emits the unit id.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 用户的报名：按状态分页，首页留作本地副本；取消报名
 */
public class PagerResultRegistrationsStore {

    private static final PagerResultRegistrationsStore INSTANCE = new PagerResultRegistrationsStore();

    public static PagerResultRegistrationsStore get() {
        return INSTANCE;
    }

    /**
     * The service takes status, page, then size, the reverse of this method's pageSize and pageNo
     * order.
     */
    public Observable<PagerResultRegistrations> getRegistrations(int pageSize, int pageNo, int status) {
        Observable<PagerResultRegistrations> registrations = ClientApi.getService()
                .getRegistrations(UCManagerUtil.getUserId(), status, pageNo, pageSize);
        // Only pageNo 0 is kept, under "registrations/" plus status, matching bindList.
        return pageNo == 0 ? LocalCopy.keep(registrations, "registrations/" + status) : registrations;
    }

    public Observable<PagerResultRegistrations> bindList(int status) {
        return LocalCopy.bind("registrations/" + status);
    }

    /**
     * 取消报名，交出单元 id
     */
    public Observable<String> cancelRegister(final String unitId) {
        // A null objectType is dropped from the query, so no object_type is sent here.
        return ClientApi.getService().cancelRegistration(UCManagerUtil.getUserId(), unitId, null)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // Emits the canceled id once the DELETE succeeds; an error skips this
                        // step.
                        return unitId;
                    }
                });
    }
}
