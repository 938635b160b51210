/*
 * Acts as an invisible go-between that lets JavaScript pick a photo, and optionally crop it, then
 * returns the outcome through PhotoPickerJsInterface.getContext(). onCreate reads the "mode" extra
 * and starts PhotoPickerActivity with a request code. onActivityResult then dispatches on that
 * code. In select mode it answers with a JSON object whose "file" array holds a temp-file uuid per
 * picked path, plus an optional "data" array of preview strings. In cut mode it copies the single
 * picked image, sends it to ClipPictureActivity, and turns the cropped result path into a uuid.
 * The zoom and count fields are filled in onCreate only for select mode and are read back when the
 * picker returns.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.commonfeatures.activity.ClipPictureActivity;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js选图/裁剪入口Activity，这里面不会显示一个activity，仅作中转
 */
public class PhotoHandlerActivity extends Activity {
    // 请求码：js调用photoSelector接口
    private static final int REQUEST_JS_PHOTO_SELECTOR = 1;

    // 请求码：js调用photoSelector接口，加上裁剪功能
    private static final int REQUEST_JS_PHOTO_SELECTOR_WITH_CUT = 2;

    // 请求码：裁剪
    private static final int REQUEST_CUT = 3;

    /**
     * Preview size for select mode, read by the keys "x" and "y"; null unless mode is "select" and
     * the caller supplied "previewZoom".
     */
    private HashMap<String, Integer> mPreviewZoom;
    private HashMap<String, Integer> mZoom;
    /**
     * Maximum number of photos the picker allows in select mode; defaults to 1 when the extra is
     * absent.
     */
    private int mMulti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gets the shared JsTempFileManager early; the result handlers call instance() again to
        // map paths to uuids.
        JsTempFileManager.instance();

        Intent fromIntent = getIntent();
        String mode = fromIntent.getStringExtra("mode");
        // Any mode other than "select" or "cut" starts no picker, so no result ever reaches
        // onActivityResult.
        if ("select".equals(mode)) {// js选图
            mPreviewZoom = (HashMap<String, Integer>) fromIntent.getSerializableExtra("previewZoom");
            mZoom = (HashMap<String, Integer>) fromIntent.getSerializableExtra("zoom");
            mMulti = fromIntent.getIntExtra("multi", 1);
            // The answer arrives in onActivityResult under REQUEST_JS_PHOTO_SELECTOR, where the
            // fields set just above are used.
            PhotoPickerActivity.start(this, mMulti, REQUEST_JS_PHOTO_SELECTOR);
        } else if ("cut".equals(mode)) {// js选图，并裁剪
            // A limit of 1 makes the picker single-select, which is what the cut branch relies on
            // when it reads only index 0.
            PhotoPickerActivity.start(this, 1, REQUEST_JS_PHOTO_SELECTOR_WITH_CUT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every non-OK code, including a user cancel, becomes a fail carrying that code, and the
        // activity finishes.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // 来自js，通过图片选择器返回回来了
                if (requestCode == REQUEST_JS_PHOTO_SELECTOR) {
                    // The picker packs its selection as a PhotoPickerResult under this key; both
                    // picker branches read the same key.
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result != null) {
                        ArrayList<String> selectedPaths = result.getPathList();
                        if (selectedPaths != null && selectedPaths.size() > 0) {
                            JSONObject output = new JSONObject();

                            // Previews are built only when a non-empty previewZoom map was passed.
                            // The map must then hold both "x" and "y", because they are unboxed to
                            // int.
                            if (mPreviewZoom != null && mPreviewZoom.size() > 0) {
                                int x = mPreviewZoom.get("x");
                                int y = mPreviewZoom.get("y");
                                JSONArray previewZoom = new JSONArray();
                                // Walks the paths in selection order, so preview i and uuid i at
                                // the "file" step describe the same photo.
                                for (int i = 0; i < selectedPaths.size(); i++) {
                                    try {
                                        File file = new File(selectedPaths.get(i));
                                        // Decodes each picked file bounded by the x and y from
                                        // previewZoom before it is turned into a string.
                                        Bitmap bitmap = ImageHelper.getInstance().getBitmapFromFile(file, x, y, 101);

                                        String base64 = Utils.bitmapToString(bitmap);
                                        previewZoom.put(base64);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false,
                                                "onActivityResult failed : FileNotFoundException = " + e.getMessage()));
                                        finish();
                                        return;
                                    }
                                }
                                try {
                                    output.put("data", previewZoom);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false,
                                            "onActivityResult failed : JSONException = " + e.getMessage()));
                                    finish();
                                }
                            }

                            // One uuid per selected path, in the same order as the paths; this
                            // array is always sent, with or without previews.
                            JSONArray file = new JSONArray();
                            for (int i = 0; i < selectedPaths.size(); i++) {
                                String uuid = JsTempFileManager.instance().getUUid(selectedPaths.get(i));
                                file.put(uuid);
                            }
                            try {
                                output.put("file", file);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false,
                                        "onActivityResult failed : JSONException = " + e.getMessage()));
                                finish();
                            }

                            // 成功返回给js
                            PhotoPickerJsInterface.getContext().success(output);

                            finish();
                        } else {
                            // An empty or null path list from the picker is reported as a failure,
                            // not as an empty success.
                            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : selected photo paths is null"));
                            finish();
                        }
                    } else {
                        PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : selected photo result is null"));
                        finish();
                    }
                } else if (requestCode == REQUEST_JS_PHOTO_SELECTOR_WITH_CUT) {// 图片选择器返回的，再转至裁剪页面
                    // The cut flow reads the same picker result key, but it goes on to another
                    // activity instead of answering JS.
                    PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (result != null) {
                        ArrayList<String> selectedPaths = result.getPathList();
                        if (selectedPaths != null && selectedPaths.size() > 0) {
                            String path = selectedPaths.get(0);// 由于需要裁剪，强制显示单选，因此只会返回一个图片路径
                            File srcFile = new File(path);
                            File copyFile = MafFileUtil.fileInputNewGenerateFile(srcFile); // 读取后的图片，放到应用沙盒
                            // A null copy means the picked image could not be placed in the
                            // sandbox, so the crop step is skipped and JS gets a fail.
                            if (copyFile != null) {
                                Intent intent2Cut = new Intent();
                                intent2Cut.setClass(this, ClipPictureActivity.class);
                                intent2Cut.putExtra("type", "gallery");
                                intent2Cut.putExtra("primary_bitmap_path", copyFile.getPath());
                                intent2Cut.putExtra("primary_bitmap_uri", Uri.fromFile(copyFile).toString());
                                // The activity is not finished here; it stays alive to receive the
                                // REQUEST_CUT result.
                                startActivityForResult(intent2Cut, REQUEST_CUT);
                            } else {
                                PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : copyFile is null"));
                                finish();
                            }
                        } else {
                            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : selected photo paths is null"));
                            finish();
                        }
                    } else {
                        PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : selected photo result is null"));
                        finish();
                    }
                } else if (requestCode == REQUEST_CUT) {// 裁剪页面返回的，成功返回给js
                    JSONObject output = new JSONObject();
                    JSONArray file = new JSONArray();
                    // The cropped file path returned under ClipPictureActivity.KEY_RESULT_PATH is
                    // mapped to a uuid. The cut answer carries only "file", never "data".
                    file.put(JsTempFileManager.instance().getUUid(data.getStringExtra(ClipPictureActivity.KEY_RESULT_PATH)));
                    try {
                        output.put("file", file);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false,
                                "onActivityResult failed : JSONException = " + e.getMessage()));
                        finish();
                        // The return stops the success call below, so JS gets exactly one fail for
                        // this error.
                        return;
                    }

                    PhotoPickerJsInterface.getContext().success(output);

                    finish();
                }
            } else {
                PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : data is null"));
                finish();
            }
        } else {
            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : resultCode = " + resultCode));
            finish();
        }
    }

    /**
     * 根据Zoom和原图路径，拿到存放Zoom-file的路径，完成接口返回给js调用方
     */
    private String getZoomFilePath(String srcFilePath, int x, int y) throws IOException {
        File srcFile = new File(srcFilePath);
        String name = srcFile.getName();
        int lastIndex = name.lastIndexOf(".");
        String ext;
        if (lastIndex < 0) {
            ext = "";
        } else {
            ext = name.substring(lastIndex + 1, name.length());
        }

        Bitmap bitmap = ImageHelper.getInstance().getBitmapFromFile(srcFile, x, y, 101);

        String savePath = MafFileUtil.generateFilePath(ext).getPath();
        ImageHelper.saveBitmapToFile(bitmap, savePath);

        return savePath;
    }

}
