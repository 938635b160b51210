/*
 * Cordova plugin offering image picking, image viewing and device location to web code. The two
 * picker actions start an activity and store the caller's CallbackContext in a field.
 * onActivityResult reads the chosen paths according to the request code and passes them to
 * afterGetImageFromPicker. That method shows a blocking dialog, scales the images on the thread
 * pool and returns the scaled paths on the UI thread. The DeviceDbUtil store keeps scaled-path to
 * source-path pairs from the latest batch. Picker calls use it to turn previously returned scaled
 * paths back into source paths, and scaleImage replaces it after each batch.
 */
package com.nd.android.sdp.cordova.lib;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.cordova.lib.R;
import com.nd.android.sdp.cordova.lib.database.DeviceDbUtil;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.location.stub.DeviceLocation;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaPlugin;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class DeviceApi extends CordovaPlugin {
    private static final String IMAGE_CHOOSE = "imageChoose";
    /**
     * Suffix given to scaled files; clearLocalImg deletes only files whose path contains it.
     */
    private static final String EXT = ".a";

    private CallbackContext callbackContext;
    /**
     * The two request codes tell onActivityResult which result format to read: a string list for
     * the old picker, a PhotoPickerResult for the new one.
     */
    public static final int REQUEST_IMAGE_CHOOSE = 4096;
    public static final int REQUEST_IMAGE_CHOOSE_NEW = 8192;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Set only by picker calls, so picker results and errors go to the most recent picker caller.
        if (action.equals(IMAGE_CHOOSE) || action.equals("imageChooseAndroidNew")) {
            this.callbackContext = callbackContext;
        }
        // Stays false for unknown actions and for picker actions called with empty args, in which
        // case no activity starts.
        boolean result = false;
        if (action.equals(IMAGE_CHOOSE)) {
            if (args != null && args.length() != 0) {
                JSONObject json = args.getJSONObject(0);
                if (json == null) {
                    return false;
                }
                result = true;
                JSONArray imgs = json.getJSONArray("imgs");
                // With a null fallback, a missing key yields null, and the isEmpty check below
                // then skips the extra.
                String mainColor = json.optString("mainColor", null);
                String titleTextColor = json.optString("titleTextColor", null);
                // A limit of 0 or less adds no maxSelectCount extra, leaving the picker's own
                // default.
                int limit = json.optInt("limit", 0);
                ArrayList<String> imgArray = new ArrayList<String>();

                Intent intent = new Intent(this.cordova.getActivity(), LocalAlbumMultiSelect.class);
                Map cacheMap = DeviceDbUtil.getMap(cordova.getActivity());
                if (imgs != null && imgs.length() > 0) {
                    for (int i = 0; i < imgs.length(); i++) {
                        String key = imgs.getString(i);
                        // A given path that matches a scaled path stored by scaleImage is replaced
                        // by its source path, so the picker preselects the original file; unknown
                        // paths pass through unchanged.
                        String value = (String) cacheMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            key = value;
                        }
                        imgArray.add(key);
                    }
                    intent.putStringArrayListExtra("imagePaths", imgArray);
                }

                if (limit > 0) {
                    intent.putExtra("maxSelectCount", limit);
                }

                if (!TextUtils.isEmpty(mainColor)) {
                    intent.putExtra("title_background_color", mainColor);
                }

                if (!TextUtils.isEmpty(titleTextColor)) {
                    // Unlike mainColor, which is passed on as text, this color is parsed to an int
                    // here, and an unparseable string makes parseColor throw
                    // IllegalArgumentException.
                    intent.putExtra("titleTextColor", Color.parseColor(titleTextColor));
                }

                this.cordova.startActivityForResult(this, intent, REQUEST_IMAGE_CHOOSE);
            }
        } else if (action.equals("picView")) {
            // Unlike the picker actions, args is not checked here; with no images the branch falls
            // through and execute returns false.
            JSONObject json = args.getJSONObject(0);
            JSONArray imgs = json.getJSONArray("imgs");
            int position = json.optInt("position", 0);

            if (imgs != null && imgs.length() > 0) {
                ArrayList<String> imgArray = new ArrayList<String>();
                for (int i = 0; i < imgs.length(); i++) {
                    String key = imgs.getString(i);
                    imgArray.add(key);
                }
                PhotoViewPagerActivity.startPhotoViewer(cordova.getActivity(), imgArray, position);
                return true;
            }
        } else if (action.equals("location")) {
            // The device's location, as {"latitude", "longitude"}; an error when there is none.
            Location location = DeviceLocation.getLocation();
            if (location == null) {
                callbackContext.error("location unavailable");
            } else {
                JSONObject res = new JSONObject();
                res.put("latitude", location.getLatitude());
                res.put("longitude", location.getLongitude());
                callbackContext.success(res);
            }
            return true;
        } else if (action.equals("imageChooseAndroidNew")) {
            // Kept final so the permission callback can use it after execute has returned.
            final Activity activity = cordova.getActivity();
            if (args != null && args.length() != 0) {
                JSONObject json = args.getJSONObject(0);
                if (json == null) {
                    return false;
                }
                result = true;
                JSONArray imgs = json.getJSONArray("imgs");

                int limit = json.optInt("limit", 0);
                ArrayList<String> imgArray = new ArrayList<String>();

                Map cacheMap = DeviceDbUtil.getMap(cordova.getActivity());
                if (imgs != null && imgs.length() > 0) {
                    for (int i = 0; i < imgs.length(); i++) {
                        String key = imgs.getString(i);
                        String value = (String) cacheMap.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            key = value;
                        }
                        imgArray.add(key);
                    }
                }

                // The limit is passed even when it is 0, unlike the old picker, which omits it.
                final PickerConfig config = new PickerConfig.Builder()
                        .setMaxCount(limit)
                        .setChooseImages(imgArray)
                        .setShowCamera(true)
                        .setVideo(false)
                        .setDoneTextRes(R.string.cordova_finish)
                        .build();

                // The grant flag arrives as an Object; only a Boolean true opens the picker, and
                // anything else reports Permission denied through the stored CallbackContext.
                RxPermissions.getInstance(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if(o instanceof Boolean && (boolean) o) {
                            Intent intent = new Intent(activity, PhotoPickerActivity.class);
                            intent.putExtra("CONFIG", config);
                            DeviceApi.this.cordova.startActivityForResult(DeviceApi.this, intent, REQUEST_IMAGE_CHOOSE_NEW);
                        } else {
                            DeviceApi.this.callbackContext.error("Permission denied");
                        }
                    }
                });
                // Returns true at once; the JavaScript result arrives later through
                // onActivityResult or the permission error.
                return true;
            }
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with data is dispatched by request code, and an unknown code is ignored.
        // Cancel reports an empty error message. Any other outcome, including RESULT_OK with null
        // data, reports No images selected.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE_CHOOSE) {
                ArrayList<String> fileNames = data.getStringArrayListExtra("RESULT_SELECTED_IMG");
                afterGetImageFromPicker(fileNames);
            } else if (requestCode == REQUEST_IMAGE_CHOOSE_NEW) {
                PhotoPickerResult photoPickerResult = (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
                if (photoPickerResult != null) {
                    ArrayList<String> fileNames = photoPickerResult.getPathList();
                    afterGetImageFromPicker(fileNames);
                } else {
                    this.callbackContext.error("No images selected");
                }
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            this.callbackContext.error("");
        } else {
            this.callbackContext.error("No images selected");
        }
    }

    private void afterGetImageFromPicker(final ArrayList<String> fileNames) {
        // An empty or null selection reports "No images selected" and returns.
        if (fileNames == null || fileNames.size() == 0) {
            this.callbackContext.error("No images selected");
            return;
        }

        // Not cancelable, so it blocks the screen until the success callback below dismisses it.
        final ProgressDialog dialog = new ProgressDialog(cordova.getActivity());
        dialog.setMessage(cordova.getActivity().getString(R.string.cordova_data_lodding));
        dialog.setCancelable(false);
        dialog.show();

        // Scaling runs on Cordova's thread pool; the success call and the dismiss are posted back
        // to the UI thread.
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                ArrayList<String> imageCachePathList = DeviceApi.this.scaleImage(fileNames);
                // scaleImage returns null only for empty input, which was rejected above. If every
                // image fails to scale, the caller gets an empty array as a success.
                final JSONArray res = new JSONArray(imageCachePathList);
                DeviceApi.this.cordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DeviceApi.this.callbackContext.success(res);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
    }

    /**
     * Builds one scaled copy per source path and returns the copies' paths in input order,
     * skipping copies that fail. A path that already has a stored scaled name reuses that name,
     * and any other path gets a fresh timestamped name in the cache directory.
     */
    private ArrayList<String> scaleImage(ArrayList<String> files) {
        ArrayList<String> imageCachePathList = null;
        if (files != null && files.size() > 0) {
            // Old scaled files are removed before any target names are chosen, so a reused name is
            // always written afresh.
            clearLocalImg();
            String imageCachePath = getImageCachePath();
            imageCachePathList = new ArrayList<String>();
            Map<String, String> saveMap = new HashMap<String, String>();
            for(String path : files) {
                String newFileName = DeviceDbUtil.getKeyByValue(cordova.getActivity(), path);
                if(TextUtils.isEmpty(newFileName)){
                    String fileName = getImageFileName(path);
                    newFileName = imageCachePath + fileName;
                }

                try {
                    // A scale failure is only logged, and that path is neither returned nor recorded.
                    Utils.scaleImage(this.cordova.getActivity(), path, newFileName);
                    imageCachePathList.add(newFileName);
                    saveMap.put(newFileName, path);
                } catch (ScaleException e) {
                    e.printStackTrace();
                }
            }

            // The stored pairs are deleted and then replaced with this batch's pairs, so only the
            // latest batch can be mapped back to source paths.
            DeviceDbUtil.delData(cordova.getActivity());
            DeviceDbUtil.saveMap(cordova.getActivity(), saveMap);
        }

        return imageCachePathList;
    }

    private String getImageCachePath() {
        // The literal mounted is the value of Environment.MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");
        String dir;
        if (sdCardExist) {
            dir = Environment.getExternalStorageDirectory().getPath();
            dir = dir + File.separator + "ImageScaled" + File.separator;
        } else {
            // A data directory of /data gives /data/Cache2/.
            dir = Environment.getDataDirectory().getPath() + File.separator;
        }

        // With external storage at /storage/emulated/0, dir becomes
        // /storage/emulated/0/ImageScaled/Cache2/.
        dir += "Cache2" + File.separator;
        File file = new File(dir);
        // The directory is created only when nothing exists at that path, and the result of mkdirs
        // is ignored.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        return dir;
    }

    private String getImageFileName(String path) {
        // An empty or null path gives null instead of a name.
        if(TextUtils.isEmpty(path)) {
            return null;
        }
        // The time and the random value are concatenated as text. For example, 1000000000000 and
        // 523 give "1000000000000523.a".
        return System.currentTimeMillis() + "" + ((int) (Math.random() * 1000)) + EXT;
    }


    /**
     * Deletes files, not subdirectories, in the cache directory whose path contains the suffix;
     * any exception is printed and ignored.
     */
    private void clearLocalImg() {
        try {
            String imageCachePath = getImageCachePath();
            File rootFile = new File(imageCachePath);
            if (rootFile.exists()) {
                File files[] = rootFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // lastIndexOf finds the suffix anywhere in the full path, not only at the
                        // end of the file name.
                        if (file != null && !file.isDirectory() && file.getPath().lastIndexOf(EXT) > -1) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
