/*
 * Activity lifecycle service that forwards lifecycle callbacks to a skin handler chosen per
 * activity. On each call, getSkinDelegate picks the handler: an activity that implements
 * ISkinLifeCycleDelegate may supply its own wrapper, and otherwise one shared DefaultSkinLifeCycle
 * is used. onApplyThemeStyle is the only callback that is not forwarded; it overlays the search
 * view style on the activity theme directly.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 皮肤应用生命周期
 */
@Service (IActivityLifeCycle.class)
public class SkinLifeCycle implements ISkinLifeCycle {
    // Static and shared by all activities that supply no wrapper of their own, so any state it
    // keeps spans those activities.
    private static ISkinLifeCycle sDefaultLifeCycleDelegate = new DefaultSkinLifeCycle();

    public SkinLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private ISkinLifeCycle getSkinDelegate(Activity activity) {
        ISkinLifeCycle skinLifeCycle = null;
        if (activity instanceof ISkinLifeCycleDelegate) {
            skinLifeCycle = ((ISkinLifeCycleDelegate) activity).getWrapperLifeCycle();
        }
        return skinLifeCycle != null ? skinLifeCycle : sDefaultLifeCycleDelegate;
    }

    @Override
    public void onActivityCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityPaused(activity);
    }

    @Override
    public void onActivityPostCreated(CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityPostCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(CommonBaseCompatActivity activity, Bundle outState) {
        getSkinDelegate(activity).onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStopped(activity);
    }

    @Override
    public void onApplyTheme(CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onApplyTheme(activity);
    }

    @Override
    public void onApplyThemeStyle(CommonBaseCompatActivity activity) {
        // Applied with force set to true, so attributes in SkinSearchViewStyle override values
        // already present in the activity theme.
        activity.getTheme().applyStyle(R.style.SkinSearchViewStyle, true);
    }

    @Override
    public Context onAttachBaseContext(CommonBaseCompatActivity activity, Context context) {
        // The context the delegate returns is handed back to the caller as it is.
        return getSkinDelegate(activity).onAttachBaseContext(activity, context);
    }

    @Override
    public void onThemeApplyComplete(CommonBaseCompatActivity activity, int currentTheme) {
        // currentTheme is passed to the delegate unchanged.
        getSkinDelegate(activity).onThemeApplyComplete(activity, currentTheme);
    }

}
