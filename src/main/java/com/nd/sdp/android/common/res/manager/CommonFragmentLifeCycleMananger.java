/*
 * Fragment version of the lifecycle registry: a singleton enum holding callbacks registered at
 * runtime together with preset ones loaded once through service loading, all returned as one live
 * list.
 */
package com.nd.sdp.android.common.res.manager;

import android.content.Context;
import android.support.annotation.UiThread;
import android.util.Log;

import com.nd.sdp.android.common.res.lifecycle.IFragmentLifeCycle;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Fragment 生命周期管理工具
 */
public enum CommonFragmentLifeCycleMananger {
    INSTANCE;
    private ArrayList<IFragmentLifeCycle> mPresetFragmentyLifeCycle;

    /**
     * 管理所有注册的 生命周期监听器
     */
    private ArrayList<IFragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();

    CommonFragmentLifeCycleMananger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册对外回调
     *
     * @param activityLifecycleCallbacks
     */
    public void registerLifeCycle(IFragmentLifeCycle activityLifecycleCallbacks) {
        // There is no duplicate check, so a callback registered twice is listed twice.
        mFragmentLifeCycles.add(activityLifecycleCallbacks);
    }

    /**
     * 反注册对外回调
     *
     * @param activityLifecycleCallbacks
     */
    public void unregisterLifeCycycle(IFragmentLifeCycle activityLifecycleCallbacks) {
        mFragmentLifeCycles.remove(activityLifecycleCallbacks);
    }

    /**
     * 获取所有对于自身监听器
     *
     * @param context 上下文
     * @return 所有对于自身监听器
     */
    @UiThread
    public ArrayList<IFragmentLifeCycle> getFragmentLifecycleCallbacks(Context context) {
        // Presets load only on the first call, and later registrations are simply appended to the
        // same list.
        if (mPresetFragmentyLifeCycle == null) {
            Iterator<IFragmentLifeCycle> serviceIterator = AnnotationServiceLoader.load(IFragmentLifeCycle.class, this.getClass().getClassLoader()).iterator();
            if (!serviceIterator.hasNext()) {
                Log.w("CommonFragmentLifeCycle", "AnnotationServiceLoader is not worked, try ServiceLoader");
                serviceIterator = ServiceLoader.load(IFragmentLifeCycle.class, this.getClass().getClassLoader()).iterator();
            }
            // Unlike the activity manager, finding no service is not an error here. With both
            // loaders empty the preset list is just empty, and because it is now non-null, loading
            // is never tried again.
            mPresetFragmentyLifeCycle = new ArrayList<>();
            while (serviceIterator.hasNext()) {
                mPresetFragmentyLifeCycle.add(serviceIterator.next());
            }
            // Presets are placed after any callbacks registered before this first call.
            mFragmentLifeCycles.addAll(mPresetFragmentyLifeCycle);
        }

        // The internal list is returned, not a copy.
        return mFragmentLifeCycles;
    }
}
