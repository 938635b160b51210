/*
 * Sends the whole edited bean to the service under its remind id and maps the raw reply to true.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remindview.bean.RemindSettingBean;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 在提醒服务上修改提醒
 */
public class ModifyRemindAction extends BaseRemindAction<Boolean> {

    public ModifyRemindAction(IActionResult<Boolean> result) {
        super(result);
    }

    @Override
    protected Observable<Boolean> request(RemindSettingBean pRemind) {
        return RemindService.api().modify(pRemind.getRemindId(), pRemind).map(DONE);
    }

    /**
     * Ignores the response content; any delivered Response counts as success. DeleteRemindAction
     * reuses it.
     */
    static final Func1<Response, Boolean> DONE = new Func1<Response, Boolean>() {
        @Override
        public Boolean call(Response response) {
            return true;
        }
    };
}
