/*
 * Cordova plugin serving three JavaScript actions. "imageChoose" opens a multi-select album with
 * optional preselected images, colours and limit. When the album returns, onActivityResult scales
 * the chosen images on Cordova's thread pool into a cache folder while a progress dialog shows,
 * then answers with the cache paths. "picView" opens a full-screen viewer at a given position, and
 * "location" reports latitude and longitude. A database map from cache path to original path,
 * rewritten after every scale, lets later imageChoose calls preselect originals when JS passes
 * back cache paths it was given.
 */
package com.nd.android.sdp.cordova.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.R;
import com.nd.android.sdp.cordova.library.database.DeviceDbUtil;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.location.stub.DeviceLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceApi extends CordovaPlugin {
	/**
	 * Passed to startActivityForResult. onActivityResult does not test the request code, so every
	 * result delivered to this plugin is handled as an image choice.
	 */
	public static final int REQUEST_IMAGE_CHOOSE = 0x1000;
	
	/**
	 * Set only by image choose calls, so onActivityResult answers the most recent of those.
	 */
	private CallbackContext callbackContext;
	
	private static final String IMAGE_CHOOSE = "imageChoose";
	/**
	 * Suffix of every cached scaled image name, and the marker clearLocalImg uses to find files to
	 * delete.
	 */
	private static final String EXT = ".a";
	
    /**
     * Executes the request and returns PluginResult.
     *
     * @param action            The action to execute.
     * @param args              JSONArry of arguments for the plugin.
     * @param callbackContext   The callback id used when calling back into JavaScript.
     * @return                  True if the action was valid, or false if not.
     * @throws JSONException 
     */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stays false for unknown actions, and for picView with an empty imgs array, which falls
        // through to the final return.
        boolean ret = false;
        if (action.equals(IMAGE_CHOOSE)) {
            // Stored before the argument check, so even a call rejected for missing args replaces
            // the callback a pending choice would answer.
            this.callbackContext = callbackContext;
            if (args == null || args.length() == 0) {
                return false;
            }
            
            // Only the first argument object is read; "imgs" is required because getJSONArray
            // throws when it is missing, while the other keys are optional.
            JSONObject jsonObject = args.getJSONObject(0);
            //选中img
            JSONArray imgs = jsonObject.getJSONArray("imgs");
            String color = jsonObject.optString("mainColor", null);
            String titleTextColor = jsonObject.optString("titleTextColor", null);
            // A limit of 0, the default, or less adds no maxSelectCount extra, leaving the album's
            // own limit in place.
            int maxCount = jsonObject.optInt("limit", 0);
            
            ArrayList<String> preImgs = new ArrayList<String>();
            
            Intent intent = new Intent(cordova.getActivity(), LocalAlbumMultiSelect.class);
            
            Map<String, String> imgMap = DeviceDbUtil.getMap(cordova.getActivity());
            
            if (imgs != null && imgs.length() > 0) {
            	for (int i = 0; i < imgs.length(); i++) {
					String scaleImg = imgs.getString(i);
					// Translates cache paths back to originals. If JS passes "/x/Cache2/500042.a"
					// returned earlier and the map holds it, the album is preselected with the
					// original gallery path. Unknown entries pass through unchanged.
					String path = imgMap.get(scaleImg);
					if (!TextUtils.isEmpty(path)) {
						scaleImg = path;
					}
					preImgs.add(scaleImg);
				}
            	
            	intent.putStringArrayListExtra("imagePaths", preImgs);
            }
            
            if(maxCount > 0){
            	intent.putExtra("maxSelectCount", maxCount);
            }
            
            if(!TextUtils.isEmpty(color)){
            	intent.putExtra("title_background_color", color);
            }
            
            if (!TextUtils.isEmpty(titleTextColor)) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, such
                // as an empty hex part; the album receives an int colour, not the string.
                intent.putExtra("titleTextColor", Color.parseColor(titleTextColor));
            }
            
            cordova.startActivityForResult(this, intent, REQUEST_IMAGE_CHOOSE);
            ret = true;
        } else if (action.equals("picView")) {
            JSONObject jsonObject = args.getJSONObject(0);
            JSONArray imgs = jsonObject.getJSONArray("imgs");
            // Index of the image shown first in the viewer; defaults to the first image.
            int position = jsonObject.optInt("position", 0);
            if (imgs != null && imgs.length() > 0) {
                ArrayList<String> imgList = new ArrayList<String>();
                for (int i = 0; i < imgs.length(); i++) {
                    String path = imgs.getString(i);
                    imgList.add(path);
                }
                
                // No callback is invoked for picView; returning true is its only answer to JS.
                PhotoViewPagerActivity.startPhotoViewer(this.cordova.getActivity(), imgList, position);
                return true;
            }
        } else if (action.equals("location")) {
            // The device's location, as {"latitude", "longitude"}; an error when there is none.
            Location location = DeviceLocation.getLocation();
            if (location == null) {
                // Both outcomes answer the callback and return true, so the action always counts
                // as handled.
                callbackContext.error("location unavailable");
            } else {
                JSONObject res = new JSONObject();
                res.put("latitude", location.getLatitude());
                res.put("longitude", location.getLongitude());
                callbackContext.success(res);
            }
            return true;
        }
        return ret;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK && intent != null) {
			final ArrayList<String> fileNames = intent.getStringArrayListExtra("RESULT_SELECTED_IMG");
			
			final ProgressDialog dialog = new ProgressDialog(cordova.getActivity());
			dialog.setMessage(cordova.getActivity().getString(R.string.cordova_data_lodding));
			// The dialog cannot be dismissed by the user; it stays up until the scaled result is
			// posted back on the UI thread.
			dialog.setCancelable(false);
			dialog.show();
			
			cordova.getThreadPool().execute(new Runnable() {
				
				@Override
				public void run() {
					// Scaling runs on the thread pool because it reads and writes image files.
					final ArrayList<String> imageCachePathList = scaleImage(fileNames);
					final JSONArray res = new JSONArray(imageCachePathList);
					// The callback and the dialog are touched only on the UI thread, after all
					// images are scaled.
					cordova.getActivity().runOnUiThread(new Runnable() {
						@Override
                        public void run() {
							callbackContext.success(res);
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
                        }
					});
				}
			});
		} else if (resultCode == Activity.RESULT_CANCELED) {
			JSONArray res = new JSONArray();
			// A cancel is reported as an error with an empty message.
			callbackContext.error("");
		} else {
			// Reached for RESULT_OK without an intent and for any other result code.
			callbackContext.error("No images selected");
		}
	}
	
	/**
	 * Returns null when fileNames is null or empty; otherwise one cache path per input that was
	 * scaled, in input order.
	 */
	private ArrayList<String> scaleImage(ArrayList<String> fileNames) {
		ArrayList<String> imageCachePathList = null;
		
		if (fileNames != null && fileNames.size() > 0) {
			// Old ".a" files are removed first. A re-chosen original still keeps its earlier cache
			// name, because that name is looked up below and rewritten.
			clearLocalImg();
			imageCachePathList = new ArrayList<String>();
			String imageCachePath = getImageCachePath();
			Map<String, String> imagPathMap = new HashMap<String, String>();
			for (String path : fileNames) {
				// Looks up the cache path stored for this original in the previous round, so its
				// cache path stays the same across calls.
				String dist = DeviceDbUtil.getKeyByValue(cordova.getActivity(), path);
				if (TextUtils.isEmpty(dist)) {
					String imageName = getImageFileName(path);
					// A fresh name such as "500042.a" is placed in the cache folder when the
					// original has no stored cache path.
					dist = imageCachePath + imageName;
				}
				
				try {
					Utils.scaleImage(cordova.getActivity(), path, dist);
					imageCachePathList.add(dist);
					imagPathMap.put(dist, path);
				} catch (ScaleException e) {
					e.printStackTrace();
				}
			}
			
			// The stored map is replaced, not merged, so only the latest selection's cache paths
			// translate back in imageChoose.
			DeviceDbUtil.delData(cordova.getActivity());
			DeviceDbUtil.saveMap(cordova.getActivity(), imagPathMap);
		}

		return imageCachePathList;
		
	}
	
	private String getImageCachePath() {
		String imageCachePath = null;
		// With mounted external storage the folder is <external>/ImageScaled/Cache2/; otherwise it
		// is <data dir>/Cache2/. Both end with a separator, so file names are appended directly.
		boolean ishasSdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (ishasSdcard) {// sd卡
			imageCachePath = Environment.getExternalStorageDirectory().getPath();
			imageCachePath += File.separator + "ImageScaled" +File.separator; // 缩略图文件夹
		} else {
			imageCachePath = Environment.getDataDirectory().getPath() + File.separator;
		}
		imageCachePath += "Cache2" + File.separator;

		File theFile = new File(imageCachePath);
		// Creates the folder, with any missing parents, when it does not yet exist.
		if (!theFile.exists() && !theFile.isDirectory()) {
			theFile.mkdirs();
		}
		return imageCachePath;
	}
	
	private String getImageFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		
		// Milliseconds and the random 0 to 999 are joined as text before the extension is
		// appended: 5000 ms and 42 give "500042.a".
		return System.currentTimeMillis() + "" + ((int)(Math.random() * 1000)) + EXT; 
	}
	
	private void clearLocalImg() {
		try {
			String path = getImageCachePath();
			File thePath = new File(path);
			if (thePath.exists()) {
				// listFiles returns null when the path is not a directory or cannot be read, which
				// the null check covers.
				File[] files = thePath.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						if (file == null || file.isDirectory()) {
							continue;
						}
						
						String p = file.getPath();
						// This is a substring test on the whole path, not an extension check. Any
						// path containing ".a", such as "1.a" or "1.abc", is deleted.
						int index = p.lastIndexOf(EXT);
						if (index > -1) {
							file.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so scaling goes on even when clearing fails.
			e.printStackTrace();
		}
	}
}
