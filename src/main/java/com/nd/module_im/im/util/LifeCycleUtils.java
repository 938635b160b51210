/*
 * Fans each fragment lifecycle event out to every registered IFragmentLifeCycle extension, in the
 * set's iteration order and with the same context. Each method is a plain loop, so an exception
 * from one extension stops the rest for that event and reaches the caller.
 */
package com.nd.module_im.im.util;

import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IContext;

import java.util.Set;

/**
 * 把界面的生命周期转给各扩展
 */
public class LifeCycleUtils {
    /**
     * An empty set does nothing.
     */
    public static void onCreate(Set<IFragmentLifeCycle> lifeCycles, IContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreate(context);
        }
    }

    public static void onActivityCreated(Set<IFragmentLifeCycle> lifeCycles, IContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onActivityCreated(context);
        }
    }

    public static void onResume(Set<IFragmentLifeCycle> lifeCycles, IContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onResume(context);
        }
    }

    public static void onPause(Set<IFragmentLifeCycle> lifeCycles, IContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onPause(context);
        }
    }

    public static void onDestroy(Set<IFragmentLifeCycle> lifeCycles, IContext context) {
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy(context);
        }
    }
}
