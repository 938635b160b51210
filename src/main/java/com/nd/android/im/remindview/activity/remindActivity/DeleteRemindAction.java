/*
 * Deletes the bean's reminder by id and reports true on any reply.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remindview.bean.RemindSettingBean;

import rx.Observable;

/**
 * 在提醒服务上删除提醒
 */
public class DeleteRemindAction extends BaseRemindAction<Boolean> {

    public DeleteRemindAction(IActionResult<Boolean> result) {
        super(result);
    }

    @Override
    protected Observable<Boolean> request(RemindSettingBean pRemind) {
        // Shares ModifyRemindAction.DONE, so any reply yields true and failures arrive only
        // through onError.
        return RemindService.api().delete(pRemind.getRemindId()).map(ModifyRemindAction.DONE);
    }
}
