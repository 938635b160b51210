/*
 * Singleton enum that keeps the list of activity lifecycle callbacks, made up of those registered
 * at runtime plus preset ones found once through service loading. The first call to
 * getActivityLifecycleCallbacks loads the presets through AnnotationServiceLoader, falling back to
 * the JDK ServiceLoader if that finds none. It appends them after any callbacks registered so far,
 * and later calls return the same live list.
 */
package com.nd.sdp.android.common.res.manager;

import android.app.Application;
import android.content.Context;
import android.support.annotation.UiThread;
import android.util.Log;

import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Activity New 生命周期管理工具
 * <p>
 * 实现内外部的对Activity 生命周期的管理
 */
public enum CommonActivityLifeCycleMananger {
    INSTANCE;

    private Application mApplication;

    /**
     * 所有注册的 Activity 生命周期监听器
     */
    private ArrayList<IActivityLifeCycle> mActivityLifecycleCallbacks = new ArrayList<>();
    private ArrayList<IActivityLifeCycle> mPresetActivityLifeCycle;

    CommonActivityLifeCycleMananger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化工具
     */
    public void init(Application application) {
        this.mApplication = application;
    }

    /**
     * 注册对外回调
     *
     * @param activityLifecycleCallbacks
     */
    public void registerLifeCycle(IActivityLifeCycle activityLifecycleCallbacks) {
        // There is no duplicate check, so registering the same callback twice makes it appear
        // twice in the returned list.
        mActivityLifecycleCallbacks.add(activityLifecycleCallbacks);
    }

    /**
     * 反注册对外回调
     *
     * @param activityLifecycleCallbacks
     */
    public void unregisterLifeCycycle(IActivityLifeCycle activityLifecycleCallbacks) {
        // ArrayList.remove drops only the first matching entry, so a callback registered twice
        // needs two calls.
        mActivityLifecycleCallbacks.remove(activityLifecycleCallbacks);
    }

    /**
     * 获取所有对于自身监听器
     *
     * @param context 上下文
     * @return 所有对于自身监听器
     */
    @UiThread
    public ArrayList<IActivityLifeCycle> getActivityLifecycleCallbacks(Context context) {
        // The null check makes loading happen once, and presets are appended to the list a single
        // time.
        if (mPresetActivityLifeCycle == null) {
            Iterator<IActivityLifeCycle> serviceIterator = AnnotationServiceLoader.load(IActivityLifeCycle.class, this.getClass().getClassLoader()).iterator();
            if (!serviceIterator.hasNext()) {
                Log.w("CommonActivityLifeCycle", "AnnotationServiceLoader is not worked, try ServiceLoader");
                serviceIterator = ServiceLoader.load(IActivityLifeCycle.class, this.getClass().getClassLoader()).iterator();
            }
            if (!serviceIterator.hasNext()) {
                // Finding nothing through either loader is treated as a setup error.
                // mPresetActivityLifeCycle is still null at that point, so the next call tries
                // loading again.
                throw new IllegalArgumentException("Service Loader Fetch Error");
            }
            mPresetActivityLifeCycle = new ArrayList<>();
            while (serviceIterator.hasNext()) {
                mPresetActivityLifeCycle.add(serviceIterator.next());
            }
            mActivityLifecycleCallbacks.addAll(mPresetActivityLifeCycle);
        }
        // The internal list itself is returned, so a caller that adds or removes items changes the
        // manager's state.
        return mActivityLifecycleCallbacks;
    }

}
