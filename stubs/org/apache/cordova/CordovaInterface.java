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

public interface CordovaInterface {
    /** Starts an activity whose result goes to the plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode);

    Activity getActivity();

    ExecutorService getThreadPool();
}
