/*
 * Decides before an upload or download whether it may proceed, and reports the decision only
 * through the options' callback. With no network it shows a toast and cancels. On a non-mobile
 * connection it continues at once. On mobile data it asks the user in a dialog, whose buttons or
 * dismissal settle the outcome later. The callback must therefore be set in the options before
 * intercept is called.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

/**
 * 传输前的拦截：没有网络时提示并取消，用移动网络时先问用户，否则直接继续
 */
public final class TransmitInterceptManager {
    private static final TransmitInterceptManager INSTANCE = new TransmitInterceptManager();

    private TransmitInterceptManager() {
    }

    public static TransmitInterceptManager getInstance() {
        return INSTANCE;
    }

    public void intercept(Context context, final InterceptOptionsBuilder.Options options) {
        // The toast and onCancel happen together, and the early return keeps the mobile-data check
        // from running with no network.
        if (!NetworkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.common_network_not_available);
            options.mCallback.onCancel();
            return;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any active connection other than TYPE_MOBILE (Wi-Fi, for example) needs no question.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            options.mCallback.onContinue();
            return;
        }
        // The wording follows the transfer type: mType 1 shows the download prompt, and any other
        // value, 0 included, shows the upload prompt.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(options.mType == 1 ? R.string.transmit_mobile_download : R.string.transmit_mobile_upload)
                .positiveText(R.string.im_remind_ok).negativeText(R.string.im_remind_cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button continues; the negative button, or any other
                        // action that onAny reports, cancels.
                        if (which == DialogAction.POSITIVE) {
                            options.mCallback.onContinue();
                        } else {
                            options.mCallback.onCancel();
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Dismissing the dialog with back or an outside touch also has to cancel, or
                    // the caller would never hear an outcome.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        options.mCallback.onCancel();
                    }
                }).build();
        // A system-alert window lets the prompt show without an activity; API 26 and above require
        // TYPE_APPLICATION_OVERLAY, and earlier versions use TYPE_PHONE.
        if (options.mIsSystemAlert && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}
