package com.nd.module_im.common.utils;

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
}
