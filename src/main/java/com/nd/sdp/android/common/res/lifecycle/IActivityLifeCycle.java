/*
 * Listener contract for CommonBaseCompatActivity: the standard lifecycle events, plus three theme
 * hooks for setting a theme, reacting once it is set, and layering styles on top of it. Each
 * callback receives the activity, so one listener instance can serve several activities.
 * ActivityLifeCycleAdapter supplies empty bodies for all of them.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * CommonBaseCompatActivity 的生命周期监听
 */
public interface IActivityLifeCycle {

    void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityStarted(CommonBaseCompatActivity activity);

    void onActivityResumed(CommonBaseCompatActivity activity);

    void onActivityPaused(CommonBaseCompatActivity activity);

    void onActivityStopped(CommonBaseCompatActivity activity);

    void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState);

    void onActivityDestroyed(CommonBaseCompatActivity activity);

    /**
     * 设置主题，在 super.onCreate 之前
     */
    void onApplyTheme(CommonBaseCompatActivity activity);

    /**
     * 主题设置完成
     */
    void onThemeApplyComplete(CommonBaseCompatActivity activity, int currentTheme);

    /**
     * 在主题上叠加样式
     */
    void onApplyThemeStyle(CommonBaseCompatActivity activity);
}
