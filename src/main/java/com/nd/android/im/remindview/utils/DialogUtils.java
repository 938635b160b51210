/*
 * Builds and shows confirm dialogs using the remind module's OK and Cancel labels.
 */
package com.nd.android.im.remindview.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.women.voice.R;

public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * 确定、取消两个按钮的提示框，确定时回调onPositive
     */
    public static MaterialDialog showNormalDialog(Context context, int title, int content,
                                                  MaterialDialog.SingleButtonCallback onPositive) {
        // title and content are string resource ids. Only the positive button gets a callback, and
        // the returned dialog is already showing.
        return new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(R.string.im_remind_ok).negativeText(R.string.im_remind_cancel)
                .onPositive(onPositive).show();
    }
}
