/*
 * Schedules and cancels reminder alarms with the system AlarmManager. Each alarm is a broadcast to
 * AlarmReceiver whose intent action is the alarm or remind id. Registration is skipped without the
 * float-window permission, for SMS or phone reminders, and for business codes RemindManager does
 * not know. Unregistering and replacing also remove the alarm's dialog and are run on the main
 * thread. Replacing cancels, removes, then registers again in that order.
 */
package com.nd.android.im.remind.ui.factory;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.sdk.utils.RxTools;
import com.nd.android.im.remind.ui.broadcast.AlarmReceiver;
import com.nd.android.im.remind.ui.utils.AlarmUiUtils;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.app.factory.women.voice.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A single-constant enum serves as the process-wide instance.
 */
public enum AlarmEventFactory {

    INSTANCE;

    private final static String TAG = "REMIND_BUSINESS_factory";

    public void registerAlarm(@NonNull final Context context, @NonNull final BaseReceiveAlarm alarm) {
        // Without the float-window permission no alarm is scheduled. The toast is posted to the UI
        // thread because this method may run on a worker thread.
        boolean hasPerm = AlarmUiUtils.checkFloatWindowPermission(context);
        if (!hasPerm) {
            Log.e(TAG, "has not permission");
            RxTools.runOnUiThread(new Action1<Object>() {
                @Override
                public void call(Object object) {
                    Toast.makeText(context, R.string.remind_no_dialog_permission, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            final List<RemindType> remindTypeList = alarm.getRemindType();
            // Alarms with an SMS or PHONE remind type are never scheduled here.
            if (remindTypeList.contains(RemindType.SMS) || remindTypeList.contains(RemindType.PHONE)) {
                Log.w(TAG, "sms or phone");
                return;
            }
            // The business code must be non-empty and registered with RemindManager, otherwise
            // nothing is scheduled.
            if (TextUtils.isEmpty(alarm.getBizCode()) || RemindManager.getInstance().getAlarmBusiness(alarm.getBizCode()) == null) {
                Log.w(TAG, "registerAlarm: unregistered biz code" + alarm.getBizCode());
                return;
            }
            Date fireTime;
            // A delay of 0 or less uses the remind time. A positive delay is itself taken as an
            // epoch time in milliseconds, not added to anything: delay 5000 fires at epoch + 5 s.
            if (alarm.getRemindDelay() <= 0) {
                fireTime = alarm.getRemindTime();
            } else {
                fireTime = new Date(alarm.getRemindDelay());
            }
            Log.e(TAG, "register alarm:" + TimeUtils.getTimeString(fireTime.getTime()) + " remindID:" + alarm.getRemindID());
            registerSystemAlarm(context, alarm.getAlarmID(), fireTime.getTime());
        }

    }

    /**
     * The action carries the id, so alarms with different ids get separate PendingIntents even
     * though the request code is always 0. Registering the same id again replaces the earlier
     * alarm, and FLAG_UPDATE_CURRENT refreshes its extra.
     */
    private void registerSystemAlarm(Context pContext, String pAction, long pRemindTime) {
        Intent intent = new Intent(pContext, AlarmReceiver.class);
        intent.putExtra("ALARM_INFO", pAction);
        intent.setAction(pAction);
        PendingIntent pi = PendingIntent.getBroadcast(pContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(pRemindTime));
        AlarmManager alarmManager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        // From Android M, setExactAndAllowWhileIdle still fires in Doze. From KitKat, setExact is
        // needed for exact timing. Before KitKat, set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e(TAG, "android version above M:" + pAction);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar
                    .getTimeInMillis(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e(TAG, "android version above KITKAT:" + pAction);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar
                    .getTimeInMillis(), pi);
        } else {
            Log.e(TAG, "android version above others:" + pAction);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                    .getTimeInMillis(), pi);
        }
    }

    public void unregisterAlarm(@NonNull final Context context, @NonNull final BaseReceiveAlarm alarm) {
        // Runs directly on the main thread, otherwise posts the same two steps to it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            unRegisterSystemAlarm(context, alarm.getAlarmID());
            AlarmDialogManager.INSTANCE.removeAlarm(alarm);
        } else {
            RxTools.runOnUiThread(new Action1<Object>() {
                @Override
                public void call(Object object) {
                    unRegisterSystemAlarm(context, alarm.getAlarmID());
                    AlarmDialogManager.INSTANCE.removeAlarm(alarm);
                }
            });
        }
    }

    /**
     * 更新闹钟
     * @param context 上下文
     * @param alarm 新的闹钟
     */
    public void replaceAlarm(@NonNull final Context context, @NonNull final BaseReceiveAlarm alarm) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Log.d(TAG, "replaceAlarm main thread: " + alarm.getAlarmID() + "," + alarm.getRemindID());
            // Cancelling and removing the dialog before registering again avoids leaving the old
            // dialog in place for the new alarm.
            unRegisterSystemAlarm(context, alarm.getAlarmID());
            AlarmDialogManager.INSTANCE.removeAlarm(alarm);
            registerAlarm(context, alarm);
        } else {
            // Emitting a single value observed on the main scheduler moves the work onto the main
            // thread.
            Observable.just(null).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object pO) {
                            Log.d(TAG, "replaceAlarm work thread: " + alarm.getAlarmID() + "," + alarm.getRemindID());
                            unRegisterSystemAlarm(context, alarm.getAlarmID());
                            AlarmDialogManager.INSTANCE.removeAlarm(alarm);
                            registerAlarm(context, alarm);
                        }
                    });
        }
    }

    public void registerLocalRemind(@NonNull Context pContext, @NonNull ILocalRemind pRemind) {
        String bizCode = pRemind.getBizCode();
        if (!TextUtils.isEmpty(bizCode) && RemindManager.getInstance().getAlarmBusiness(bizCode) != null) {
            Log.e(TAG, "register remind:" + pRemind.getRemindID() + " nextFireTime:" + TimeUtils.getTimeString(pRemind.getNextFireTime()));
            // Local reminds use the remind id as the action, so unRegisterLocalRemind must cancel
            // with that same id.
            registerSystemAlarm(pContext, pRemind.getRemindID(), pRemind.getNextFireTime());
        } else {
            Log.e(TAG, "registerLocalRemind: unregistered biz code:" + bizCode);
        }
    }

    public void unRegisterLocalRemind(@NonNull Context pContext, @NonNull ILocalRemind pRemind) {
        Log.w(TAG, "unRegisterLocalRemind: " + pRemind);
        unRegisterSystemAlarm(pContext, pRemind.getRemindID());
    }

    /**
     * Rebuilds the intent with the same receiver and action used at registration. Extras do not
     * affect the match, so this finds the scheduled PendingIntent for that id. FLAG_CANCEL_CURRENT
     * drops the existing PendingIntent, and cancel then clears the alarm.
     */
    public void unRegisterSystemAlarm(@NonNull Context pContext, @NonNull String pAction) {
        Log.w(TAG, "unRegisterSystemAlarm: " + pAction);
        Intent intent = new Intent(pContext, AlarmReceiver.class);
        intent.setAction(pAction);
        PendingIntent pi = PendingIntent.getBroadcast(pContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
    }


}
