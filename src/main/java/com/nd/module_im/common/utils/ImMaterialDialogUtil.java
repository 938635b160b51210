/*
 * Helpers that close a MaterialDialog only while it is showing, and that build a spinning progress
 * dialog the user cannot dismiss.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * MaterialDialog的操作
 */
public class ImMaterialDialogUtil {
    /**
     * 关闭显示中的对话框，对话框为null时不做什么
     */
    public static void dismissDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * @return 不可取消的转圈进度对话框（未显示）
     */
    public static MaterialDialog createMaterialProgressDialog(Context context, String title, String content) {
        // progress(true, 0) makes the progress indeterminate. cancelable(false) stops the back key
        // and outside taps from closing the dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).content(content).progress(true, 0).cancelable(false);
        // A null title leaves the dialog without a title.
        if (title != null) {
            builder.title(title);
        }
        return builder.build();
    }
}
