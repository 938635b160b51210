/*
 * Keeps one process-wide list of registered activities under the class lock, so that
 * closeActivities can finish each one still registered and then empty the list.
 */
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块打开的界面栈：退出登录时一并关闭
 */
public final class StackManager {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    private StackManager() {
    }

    public static synchronized void putFragmentActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void pullFragmentActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized void closeActivities() {
        // Iterates over a copy, so a finish() that calls pullFragmentActivity again on this thread
        // cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }
}
