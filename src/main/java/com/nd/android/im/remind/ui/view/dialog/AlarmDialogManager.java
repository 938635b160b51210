/*
 * Shows fetched alarms as dialogs over other apps, one per alarm id, held in the singleton's map.
 * showAlarm first closes any dialog already open for that id. It then builds a themed dialog
 * titled with the fire time, fills in the text and attachment tiles, sets an overlay window type,
 * and records and shows the dialog. The "view" button looks up the alarm's business and opens its
 * detail page for the remind id, and the dismiss listener drops the map entry.
 */
package com.nd.android.im.remind.ui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.AlarmBusiness;
import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentAudio;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.platter.RemindTileViewFactory;
import com.nd.android.im.remind.ui.view.platter.tile.AudioTile;
import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.TilePlatterView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 闹钟弹窗：在其他应用上层显示闹钟的内容与附带的图片、文件、语音、视频（下载的询问也在上层）；“查看”打开其业务的提醒详情
 */
public enum AlarmDialogManager {
    INSTANCE;

    /**
     * Keyed by alarm id; an entry lives from showAlarm until its dialog is dismissed or
     * removeAlarm runs.
     */
    private final Map<String, MaterialDialog> mDialogs = new HashMap<>();

    public void showAlarm(Context context, final BaseReceiveAlarm alarm) {
        // Removing first means a repeated alarm replaces its older dialog instead of stacking a
        // second one.
        removeAlarm(alarm);
        // The theme wrapper gives dialog styling even to a plain application context, such as the
        // one AlarmReceiver passes.
        final Context themed = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_Dialog);
        final MaterialDialog dialog = new MaterialDialog.Builder(themed)
                .title(TimeUtils.getTimeString(alarm.getRemindTime().getTime()))
                .customView(R.layout.im_remind_dialog_alarm, true)
                .positiveText(R.string.im_remind_alarm_view).negativeText(R.string.im_remind_alarm_know)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AlarmBusiness business = RemindManager.getInstance().getAlarmBusiness(alarm.getBizCode());
                        // A biz code with no registered business makes the view button open
                        // nothing.
                        if (business != null) {
                            AppFactory.instance().goPage(themed, business.getDetailPage(alarm.getRemindID()));
                        }
                    }
                }).build();
        ((TextView) dialog.getCustomView().findViewById(R.id.im_remind_tv_alarm_content)).setText(alarm.getContent());
        TilePlatterView platter = (TilePlatterView) dialog.getCustomView().findViewById(R.id.im_remind_platter_alarm);
        platter.setViewFactory(new RemindTileViewFactory());
        // Attachments of none of the three tested classes are skipped; video content reaches the
        // file branch because AlarmContentVideo extends AlarmContentFile.
        for (BaseAlarmContent content : alarm.getAlarmContents()) {
            if (content instanceof AlarmContentImage) {
                RemindImageTile tile = new RemindImageTile(themed, platter, ((AlarmContentImage) content).getSrcDentryID());
                tile.setEditable(false);
                platter.addTile(tile);
            } else if (content instanceof AlarmContentAudio) {
                // The anonymous subclasses return true from isSystemAlert, so tiles created in
                // this overlay dialog differ from tiles made on ordinary screens.
                platter.addTile(new AudioTile(themed, platter, (AlarmContentAudio) content) {
                    @Override
                    protected boolean isSystemAlert() {
                        return true;
                    }
                });
            } else if (content instanceof AlarmContentFile) {
                platter.addTile(new FileTile(themed, platter, (AlarmContentFile) content) {
                    @Override
                    protected boolean isSystemAlert() {
                        return true;
                    }
                });
            }
        }
        // Apps must use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE below it; both need
        // the draw-over-apps permission.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops a late dismiss callback from an older dialog from
                // removing the entry of a newer dialog stored under the same id.
                if (mDialogs.get(alarm.getAlarmID()) == dialog) {
                    mDialogs.remove(alarm.getAlarmID());
                }
            }
        });
        mDialogs.put(alarm.getAlarmID(), dialog);
        dialog.show();
    }

    public void removeAlarm(BaseReceiveAlarm alarm) {
        // An unknown id does nothing; the entry leaves the map before dismiss, so the dismiss
        // listener finds no match.
        MaterialDialog dialog = mDialogs.remove(alarm.getAlarmID());
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
