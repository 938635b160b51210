/*
 * Stand-in for Apache Cordova's Android framework (org.apache.cordova): Maven Central serves it only
 * from 10.x, built on androidx, which this support-library app can not host. It keeps the plugin
 * contract: PluginManager hands a JS exec to the plugin, the plugin answers through its
 * CallbackContext, and the result goes to the CordovaWebView.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The hosting activity passes its onActivityResult here. */
public class CordovaInterfaceImpl implements CordovaInterface {
    private final Activity mActivity;
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
    private CordovaPlugin mActivityResultCallback;
    private int mActivityResultRequestCode;

    public CordovaInterfaceImpl(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        mActivityResultCallback = plugin;
        mActivityResultRequestCode = requestCode;
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    /** @return whether a plugin was waiting for this result */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = mActivityResultCallback;
        if (callback == null || requestCode != mActivityResultRequestCode) {
            return false;
        }
        mActivityResultCallback = null;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
