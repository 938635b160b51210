/*
 * Gives every IActivityLifeCycle callback an empty body, so a listener can extend this class and
 * override only the events it needs. Because the bodies do nothing, overrides need not call super,
 * and any callback left alone returns without effect. A method added to IActivityLifeCycle needs a
 * matching empty body here, or each subclass that does not override it stops compiling.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * IActivityLifeCycle 的空实现，子类只覆盖需要的回调
 */
public abstract class ActivityLifeCycleAdapter implements IActivityLifeCycle {

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int currentTheme) {
    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
    }
}
