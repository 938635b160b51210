/*
 * Connects the geo-location collector to the app framework's component lifecycle by forwarding
 * each stage to the shared GeoLocationCollect.instance. onInit hands over the configured API key.
 * afterInit adjusts analytics settings, registers an activity-resumed hook and notifies the
 * collector. afterInitByAsyn registers the collector's handler on a fresh background thread, and
 * onDestroy tells the collector the app is ending. The page-routing methods do nothing.
 */
package com.nd.android.oa.geo_location_collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GeoLocationCollectComponent extends ComponentBase {

    /**
     * Name of the component property that onInit reads the collector's API key from.
     */
    public static final String AMAP_API_KEY_ANDROID = "api_key_android";
    private static final String TAG = "GeoLocationCollect";
    /**
     * Package name checked by setUmengDebug; analytics settings are changed only when the running
     * app has exactly this package.
     */
    public static final String TEST_PACKAGE = "com.nd.app.factory.appa10281648";

    @Override
    public void onInit() {
        String amap = getProperty(AMAP_API_KEY_ANDROID);
        // A missing or empty property skips the call, so the collector keeps whatever key it
        // already had.
        if (!TextUtils.isEmpty(amap)) {
            GeoLocationCollect.instance.setAmapApiKey(amap);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The cast is needed for registerActivityLifecycleCallbacks; it throws ClassCastException
        // if the application context is not an Application.
        Application application = (Application) AppFactory.instance().getApplicationContext()
                .getApplicationContext();
        setUmengDebug(application);
        application.registerActivityLifecycleCallbacks(new Callbacks());
        GeoLocationCollect.instance.onAppAfterInit(application);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Each call starts a new thread and returns without waiting, so registerHandler may finish
        // after later lifecycle calls have run.
        Thread geoLocationRun = new Thread(new Runnable() {
            @Override
            public void run() {
                Application application = (Application) AppFactory.instance().getApplicationContext()
                        .getApplicationContext();
                GeoLocationCollect.instance.registerHandler(application);
            }
        });
        geoLocationRun.start();
    }

    @Override
    public void onDestroy() {
        GeoLocationCollect.instance.onAppDestroy();
    }

    /**
     * Overrides only the resume event, so the collector hears about each activity as it comes to
     * the foreground.
     */
    private class Callbacks extends SimpleActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity pActivity) {
            if (pActivity != null) {
                GeoLocationCollect.instance.onActivityResumed(pActivity);
            }
        }
    }

    private void setUmengDebug(Context applicationContext) {
        // For the test package only: enable Umeng debug mode and disable encryption via reflection
        String packageName = applicationContext.getPackageName();
        Log.i(TAG, "setUmengDebug: packageName=[" + packageName + "]");

        if (packageName.equals(TEST_PACKAGE)) {
            try {
                Class<?> aClass = Class.forName("com.umeng.analytics.MobclickAgent");
                Method[] declaredMethods = aClass.getDeclaredMethods();
                Method setDebugMode = null;
                // The first declared method with the matching name is taken whatever its
                // parameters are, and is then invoked statically with one boolean argument.
                for (Method method : declaredMethods) {
                    if (method.getName().equals("setDebugMode")) {
                        setDebugMode = method;
                        setDebugMode.setAccessible(true);
                        break;
                    }
                }
                // If no such method exists, the step is skipped silently and the encryption step
                // still runs.
                if (setDebugMode != null) {
                    setDebugMode.invoke(null, true);
                }

                final Class<?> analyticsConfig = Class.forName("com.umeng.analytics.AnalyticsConfig");
                declaredMethods = analyticsConfig.getDeclaredMethods();
                Method enableEncrypt = null;
                for (Method method : declaredMethods) {
                    if (method.getName().equals("enableEncrypt")) {
                        enableEncrypt = method;
                        enableEncrypt.setAccessible(true);
                        break;
                    }
                }
                if (enableEncrypt != null) {
                    enableEncrypt.invoke(null, false);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Intentionally empty: this component has no pages to open.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null because the component offers no page.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
