/*
 * Static helper that asks the user to log in first: a two-button alert whose confirm button hands
 * the login page address to AppFactory, while the cancel button only closes the dialog.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;

public final class TrainLoginUtil {

    /**
     * Component address opened by the confirm button; it is public so other code can route to the
     * same login page.
     */
    public static final String LOGIN_CMP = "cmp://com.nd.sdp.uc_component/login";

    private TrainLoginUtil() {
    }

    /**
     * 提示需先登录，确定即去登录页
     */
    public static void showLoginWarnDialog(final Activity activity, FragmentManager fm) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ele_etc_login_first)
                .setNegativeButton(R.string.ele_etc_train_cancle, null)
                .setPositiveButton(R.string.ele_etc_train_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppFactory.instance().goPage(activity, LOGIN_CMP);
                    }
                })
                .show();
    }
}
