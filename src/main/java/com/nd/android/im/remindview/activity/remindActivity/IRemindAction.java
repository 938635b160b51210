/*
 * Common contract for the create, modify and delete actions: run against a bean, report start,
 * success or failure, and stop reporting on destroy.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import com.nd.android.im.remindview.bean.RemindSettingBean;

/**
 * 对提醒服务上一个提醒的操作（新建、修改、删除），结果交给IActionResult
 */
public interface IRemindAction {

    interface IActionResult<T> {
        void onActionStart();

        void onActionSuccess(T pResult);

        void onActionFail(Throwable pThrowable);
    }

    void doAction(RemindSettingBean pRemind);

    /**
     * 页面销毁：不再回调
     */
    void onDestroy();
}
