/*
 * Creates a reminder on the service, stamping the current user as creator and exposing the reply
 * as an ICreatedRemind.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;

/**
 * 在提醒服务上新建提醒，创建者为当前用户
 */
public class CreateRemindAction extends BaseRemindAction<ICreatedRemind> {

    public CreateRemindAction(IActionResult<ICreatedRemind> result) {
        super(result);
    }

    @Override
    protected Observable<ICreatedRemind> request(RemindSettingBean pRemind) {
        // The creator is written into the caller's bean itself, before the request is built.
        pRemind.setCreator(UCManager.getInstance().getCurrentUserId());
        // cast ends the stream with an error if the reply does not implement ICreatedRemind.
        return RemindService.api().create(pRemind).cast(ICreatedRemind.class);
    }
}
