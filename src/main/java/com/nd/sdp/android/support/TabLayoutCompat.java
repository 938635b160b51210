/*
 * Wraps TabLayout.addOnTabSelectedListener behind a static method and an identical Companion
 * instance method, so callers of either style reach the same call.
 */
package com.nd.sdp.android.support;

import android.support.design.widget.TabLayout;

/**
 * TabLayout 的兼容调用：选中监听经 addOnTabSelectedListener 加入（不替换 TabLayout 已有的监听）。
 * 既可静态调用，也可经 Companion 调用。
 */
public final class TabLayoutCompat {

    /**
     * Single shared instance; Companion has no state, and its method only forwards to the static
     * one.
     */
    public static final Companion Companion = new Companion();

    private TabLayoutCompat() {
    }

    public static void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public static final class Companion {

        private Companion() {
        }

        public void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
            TabLayoutCompat.addOnTabSelectedListener(tabLayout, listener);
        }
    }
}
