/*
 * Shows a short toast from a string resource using the app's application context, so no activity
 * is needed.
 */
package com.nd.sdp.star.starmodule.util;

import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppFactory.instance().getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
