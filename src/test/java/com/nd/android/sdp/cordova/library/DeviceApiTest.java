/*
 * Runs the imageChoose, picView and location actions of the Device plugin, from this package's
 * Cordova binding, in one pass against a single PluginManager. Answers are collected in a local
 * map keyed by callback id, and the location system property is cleared after the test.
 */
package com.nd.android.sdp.cordova.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.location.stub.DeviceLocation;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {

    @After
    public void clearLocation() {
        System.clearProperty(DeviceLocation.SETTING);
    }

    @Test
    public void answersImageChoosePicViewAndLocation() throws Exception {
        Map<String, PluginResult> results = new HashMap<String, PluginResult>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
        // In this Cordova package the web view argument can be a lambda that takes the result and
        // the callback id, so each answer is stored in the map.
        PluginManager pluginManager = new PluginManager((result, callbackId) -> results.put(callbackId, result), cordova);
        pluginManager.addService("Device", DeviceApi.class.getName());

        // A 20x20 PNG in the cache directory gives the chooser a real image to scale.
        File picked = new File(activity.getCacheDir(), "c.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // No limit is given here, so only the chooser's class is checked, not its max count.
        pluginManager.exec("Device", "imageChoose", "c1", "[{\"imgs\":[]}]");
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocalAlbumMultiSelect.class.getName(), chooser.getComponent().getClassName());
        ArrayList<String> selected = new ArrayList<String>();
        selected.add(picked.getPath());
        cordova.onActivityResult(DeviceApi.REQUEST_IMAGE_CHOOSE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("RESULT_SELECTED_IMG", selected));
        CloudStoreRule.await(() -> results.containsKey("c1"));
        // The first path of the JSON array answer must be a file that was actually written.
        assertTrue(new File(new JSONArray(results.get("c1").getMessage()).getString(0)).exists());

        // picView accepts a local file path as well and opens the pager viewer.
        pluginManager.exec("Device", "picView", "c2", "[{\"imgs\":[\"" + picked.getPath() + "\"]}]");
        assertEquals(PhotoViewPagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "1.5,2.5" is read as latitude then longitude, so the answered longitude is 2.5.
        System.setProperty(DeviceLocation.SETTING, "1.5,2.5");
        pluginManager.exec("Device", "location", "c3", "[]");
        assertEquals(2.5, new JSONObject(results.get("c3").getMessage()).getDouble("longitude"), 1e-9);
    }
}
