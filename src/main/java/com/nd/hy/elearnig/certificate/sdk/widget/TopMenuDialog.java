/*
 * Opens a two-item list dialog right away and reports the tapped row as a service code. open is
 * the only way to get an instance; it shows the dialog before returning a wrapper whose dismiss
 * closes it.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.config.Constant;

/**
 * 证书详情右上的菜单：分享、下载
 */
public class TopMenuDialog {

    public interface MenuClick {
        void clickMenu(int serveCode);
    }

    private final AlertDialog mDialog;

    private TopMenuDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public static TopMenuDialog open(Activity activity, final MenuClick menuClick) {
        // This array runs parallel to items: row 0 reports Constant.SHARE and row 1 reports
        // Constant.DOWNLOAD.
        final int[] codes = {Constant.SHARE, Constant.DOWNLOAD};
        String[] items = {activity.getString(R.string.ele_ctf_share), activity.getString(R.string.ele_ctf_download)};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // menuClick is called without a null check, so callers must pass a
                        // listener.
                        menuClick.clickMenu(codes[which]);
                    }
                })
                .create();
        dialog.show();
        return new TopMenuDialog(dialog);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
