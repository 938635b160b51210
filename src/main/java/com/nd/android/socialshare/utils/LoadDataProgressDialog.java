/*
 * Wraps one ProgressDialog per Activity: lockLoadData sets the message and shows it, and
 * unLockLoadData dismisses it.
 */
package com.nd.android.socialshare.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 取数据时挡住页面的进度框
 */
public class LoadDataProgressDialog {

    private final ProgressDialog mDialog;

    public LoadDataProgressDialog(Activity activity) {
        mDialog = new ProgressDialog(activity);
        // Not cancelable, so only unLockLoadData closes it.
        mDialog.setCancelable(false);
    }

    public void lockLoadData(String message) {
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void unLockLoadData() {
        mDialog.dismiss();
    }
}
