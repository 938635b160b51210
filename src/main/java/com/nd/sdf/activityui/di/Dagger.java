/*
 * Holds the single LmsCmp for the activity screens. It is built while the enum constant
 * initializes, which the JVM does once, even across threads, and lmsCmp() returns that same
 * component every time.
 */
package com.nd.sdf.activityui.di;

import android.app.Application;

import com.nd.sdf.activity.service.lbs.ActLBSService;
import com.nd.sdf.activityui.di.component.DaggerLmsCmp;
import com.nd.sdf.activityui.di.component.LmsCmp;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 活动界面的组件，在 instance 首次使用时建好，共用
 */
public enum Dagger {
    instance;

    private final LmsCmp mLmsCmp;

    Dagger() {
        // The application context must be an Application, or the cast throws and the enum cannot
        // initialize.
        mLmsCmp = DaggerLmsCmp.builder()
                .application((Application) AppFactory.instance().getApplicationContext())
                .operator(ActivityOperator.instance())
                .lbsService(new ActLBSService())
                .build();
    }

    public LmsCmp lmsCmp() {
        return mLmsCmp;
    }
}
