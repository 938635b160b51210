package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示（Toast）
 */
public enum RemindUtils {
    instance;

    public void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
