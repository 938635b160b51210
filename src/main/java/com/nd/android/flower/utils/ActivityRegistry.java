/*
 * Process-wide list of open flower screens held through weak references, so registering a screen
 * never keeps its activity alive.
 */
package com.nd.android.flower.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的送花界面（只弱引用）
 */
public final class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<WeakReference<Activity>>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the backing list is a plain ArrayList shared by every thread that
     * registers.
     */
    public synchronized void add(Activity activity) {
        mActivities.add(new WeakReference<Activity>(activity));
    }
}
