/*
 * Static helpers that show short toasts, either from a given context or from the application held
 * by SdkManager, and that check whether the app may draw overlay windows, which
 * FlowerFloatingWinManager does before adding its view.
 */
package com.nd.android.flower.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.nd.smartcan.datalayer.manager.SdkManager;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, String str) {
        // With a null context, nothing is shown.
        if (context != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int strId) {
        try {
            // Any failure, such as a null context or a missing resource, is printed and swallowed.
            Toast.makeText(context, context.getResources().getString(strId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(int str) {
        try {
            // Uses the application from SdkManager, so no activity is needed.
            Toast.makeText(SdkManager.sharedManager().getApp(), str, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(String str) {
        if (str != null) {
            Toast.makeText(SdkManager.sharedManager().getApp(), str, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean canDrawOverlayViews(Context context) {
        // Below API 21 this returns true without checking.
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        try {
            // Settings.canDrawOverlays exists from API 23; on older systems the call throws
            // NoSuchMethodError and the reflection path is used.
            return Settings.canDrawOverlays(context);
        } catch (NoSuchMethodError e) {
            // 系统不提供该方法时通过反射检查悬浮窗权限
            return canDrawOverlaysUsingReflection(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean canDrawOverlaysUsingReflection(Context context) {
        try {

            AppOpsManager manager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            // Permission counts as granted only when checkOp returns MODE_ALLOWED; any reflection
            // or service failure falls through to false.
            int dispatchedId =((Integer) clazz.getMethod("checkOp", int.class, int.class, String.class).invoke(manager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()));
            return dispatchedId == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
        }
        return false;
    }
}
