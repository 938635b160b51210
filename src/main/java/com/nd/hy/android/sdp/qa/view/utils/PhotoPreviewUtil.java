/*
 * Opens the webview module's image viewer on a list of image strings, starting at a given index.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.app.Activity;
import android.content.Intent;

import com.nd.smartcan.webview.activity.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPreviewUtil {

    private PhotoPreviewUtil() {
    }

    /**
     * 以图片查看页从第 position 张看图
     */
    public static void startPhotoPreview(Activity activity, List<String> images, int position) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        // The list is copied into an ArrayList because this extra requires that type. The extras
        // use the keys img_list and index, which the viewer side must expect.
        intent.putStringArrayListExtra("img_list", new ArrayList<>(images));
        intent.putExtra("index", position);
        activity.startActivity(intent);
    }
}
