/*
 * Handles the system alarm broadcast. It takes the alarm id from the "ALARM_INFO" extra, fetches
 * that alarm from the remind service and hands it to the alarm dialog manager. goAsync keeps the
 * broadcast pending while the request runs, and both the error and the success callback finish it.
 */
package com.nd.android.im.remind.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

/**
 * 系统闹钟到时：从提醒服务取这次闹钟（ALARM_INFO为闹钟id），弹出闹钟
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Without goAsync the broadcast would count as handled as soon as onReceive returns,
        // before the reply arrives.
        final PendingResult result = goAsync();
        RemindService.api().getAlarm(intent.getStringExtra("ALARM_INFO"))
                .compose(RxJavaUtils.<BaseReceiveAlarm>applyDefaultSchedulers())
                .subscribe(new SimpleSubscriber<BaseReceiveAlarm>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result.finish();
                    }

                    @Override
                    public void onNext(BaseReceiveAlarm alarm) {
                        // The application context outlives this receiver's short-lived context,
                        // and the dialog keeps the context it is given.
                        AlarmDialogManager.INSTANCE.showAlarm(context.getApplicationContext(), alarm);
                        result.finish();
                    }
                });
    }
}
