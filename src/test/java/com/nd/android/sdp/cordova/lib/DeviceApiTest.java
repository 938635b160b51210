/*
 * Drives the Device Cordova plugin through a real PluginManager on a Robolectric activity and
 * checks how it answers each callback id. Each test calls exec with a callback id and JSON
 * arguments, inspects the activity the plugin starts, then feeds a result back through
 * CordovaInterfaceImpl.onActivityResult. The answers land in the shared mResults map, because
 * setUp replaces the web view's sendPluginResult. Image tests wait for the answer with
 * CloudStoreRule.await. The location test sets a system property that clearLocation removes after
 * every test.
 */
package com.nd.android.sdp.cordova.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.location.stub.DeviceLocation;
import com.nd.org.apache.cordova.CordovaInterfaceImpl;
import com.nd.org.apache.cordova.CordovaWebViewImpl;
import com.nd.org.apache.cordova.PluginManager;
import com.nd.org.apache.cordova.PluginResult;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {
    /**
     * Answers the plugin sent, keyed by callback id, so a later exec with the same id would
     * overwrite the earlier answer.
     */
    private final Map<String, PluginResult> mResults = new HashMap<String, PluginResult>();
    private Activity mActivity;
    private CordovaInterfaceImpl mCordova;
    private PluginManager mPluginManager;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mCordova = new CordovaInterfaceImpl(mActivity);
        // The web view is given null and overrides only sendPluginResult, so results are recorded
        // here instead of reaching any JavaScript.
        mPluginManager = new PluginManager(new CordovaWebViewImpl(null) {
            @Override
            public void sendPluginResult(PluginResult result, String callbackId) {
                mResults.put(callbackId, result);
            }
        }, mCordova);
        // The service name "Device" registered here is the one every exec call below must use.
        mPluginManager.addService("Device", DeviceApi.class.getName());
    }

    @After
    public void clearLocation() {
        // The location setting is a JVM-wide system property, so leaving it set would change the
        // no-location case of later tests.
        System.clearProperty(DeviceLocation.SETTING);
    }

    /**
     * Writes a 40x30 PNG into the app's cache directory and returns its path, so the plugin has a
     * real decodable file to scale; tests pass distinct names so their files don't collide.
     */
    static String image(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void imageChooseAnswersTheScaledCopiesOfThePickedImages() throws Exception {
        String picked = image("a.png");
        // Arguments are a JSON array holding one options object; its limit of 3 is passed to the
        // chooser as maxSelectCount.
        mPluginManager.exec("Device", "imageChoose", "c1", "[{\"imgs\":[],\"limit\":3,\"mainColor\":\"#336699\"}]");
        Intent chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(LocalAlbumMultiSelect.class.getName(), chooser.getComponent().getClassName());
        assertEquals(3, chooser.getIntExtra("maxSelectCount", 0));

        ArrayList<String> selected = new ArrayList<String>();
        selected.add(picked);
        // The picked path is returned under the RESULT_SELECTED_IMG extra with the plugin's own
        // request code, so Cordova routes it back to DeviceApi.
        mCordova.onActivityResult(DeviceApi.REQUEST_IMAGE_CHOOSE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("RESULT_SELECTED_IMG", selected));
        // The answer is not sent during onActivityResult, so the test polls until c1 shows up.
        CloudStoreRule.await(() -> mResults.containsKey("c1"));
        assertEquals(PluginResult.Status.OK, mResults.get("c1").getStatus());
        // The message is a JSON array of file paths; the first is the scaled copy, which must
        // exist on disk.
        String scaled = new JSONArray(mResults.get("c1").getMessage()).getString(0);
        assertTrue(new File(scaled).exists());

        // choosing again starts from the originals of what the page holds
        mPluginManager.exec("Device", "imageChoose", "c2", "[{\"imgs\":[\"" + scaled + "\"]}]");
        chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // Passing the scaled path back makes the chooser preselect the original picked file, not
        // the copy.
        assertEquals(picked, chooser.getStringArrayListExtra("imagePaths").get(0));
        // A cancel needs no await: the ERROR answer for c2 is already recorded when
        // onActivityResult returns.
        mCordova.onActivityResult(DeviceApi.REQUEST_IMAGE_CHOOSE, Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.ERROR, mResults.get("c2").getStatus());
    }

    @Test
    public void newImageChooseGoesThroughThePhotoPicker() throws Exception {
        // Granting storage lets the new picker start; the permission test below leaves it
        // ungranted.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String picked = image("b.png");
        mPluginManager.exec("Device", "imageChooseAndroidNew", "c1", "[{\"imgs\":[],\"limit\":1}]");
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picked);
        mCordova.onActivityResult(DeviceApi.REQUEST_IMAGE_CHOOSE_NEW, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false)));
        CloudStoreRule.await(() -> mResults.containsKey("c1"));
        assertEquals(1, new JSONArray(mResults.get("c1").getMessage()).length());
    }

    @Test
    public void newImageChooseWithoutTheStoragePermissionAnswersAnError() {
        mPluginManager.exec("Device", "imageChooseAndroidNew", "c1", "[{\"imgs\":[]}]");
        // Without the permission no activity is started at all, and the call is answered with
        // ERROR at once.
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
        assertEquals(PluginResult.Status.ERROR, mResults.get("c1").getStatus());
    }

    @Test
    public void picViewOpensTheViewerAtThePosition() {
        mPluginManager.exec("Device", "picView", "c1", "[{\"imgs\":[\"http://img.example/1.png\",\"http://img.example/2.png\"],\"position\":1}]");
        Intent viewer = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", 0));
        // an empty list is no valid call
        mPluginManager.exec("Device", "picView", "c2", "[{\"imgs\":[]}]");
        // An empty image list is refused with INVALID_ACTION rather than a plain ERROR.
        assertEquals(PluginResult.Status.INVALID_ACTION, mResults.get("c2").getStatus());
    }

    @Test
    public void locationAnswersTheDevicePositionOrAnError() throws Exception {
        // With the location setting unset, the call is answered with ERROR.
        mPluginManager.exec("Device", "location", "c1", "[]");
        assertEquals(PluginResult.Status.ERROR, mResults.get("c1").getStatus());

        // The setting is "latitude,longitude"; here 26.08 and 119.3 come back as the JSON fields
        // latitude and longitude.
        System.setProperty(DeviceLocation.SETTING, "26.08,119.3");
        mPluginManager.exec("Device", "location", "c2", "[]");
        JSONObject location = new JSONObject(mResults.get("c2").getMessage());
        assertEquals(26.08, location.getDouble("latitude"), 1e-9);
        assertEquals(119.3, location.getDouble("longitude"), 1e-9);
    }
}
