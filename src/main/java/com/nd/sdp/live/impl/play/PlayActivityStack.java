package com.nd.sdp.live.impl.play;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The play screens that are open; a new play screen closes the others first.
 */
public final class PlayActivityStack {

    private static final List<Activity> sActivities = new ArrayList<>();

    private PlayActivityStack() {
    }

    public static void add(Activity activity) {
        sActivities.add(activity);
    }

    public static void clear() {
        for (Activity activity : sActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
