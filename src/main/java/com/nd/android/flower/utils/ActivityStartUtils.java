/*
 * Launches the flower send screen with the caller's intent, whose extras become the parameters
 * that screen displays.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.flower.activity.FlowerSendActivity;

/**
 * 打开送花的界面
 */
public final class ActivityStartUtils {

    private ActivityStartUtils() {
    }

    /**
     * @param intent 带着送花对象的参数
     */
    public static void startFlowerSendActivityActivity(Context context, Intent intent) {
        // setClass replaces any component already set in the intent, so the caller only needs to
        // supply the extras.
        intent.setClass(context, FlowerSendActivity.class);
        // Starting an activity from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
