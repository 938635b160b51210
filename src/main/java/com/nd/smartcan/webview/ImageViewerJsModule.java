/*
 * A JS module that opens ImageViewerActivity. showImages copies the page's imgs array into a
 * string list and starts the activity with "img_list" and "index" extras. It does nothing when the
 * array is missing or empty.
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.content.Intent;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.activity.ImageViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * js 模块：页面上点击图片后，用 ImageViewerActivity 展开页面给出的图片
 */
public class ImageViewerJsModule {
    public static final String MODULE_NAME = "imageviewer";

    /**
     * 参数：imgs 图片地址，index 先显示的图片（默认 0）
     */
    @JsMethod(sync = true)
    public void showImages(INativeContext context, JSONObject param) {
        JSONArray imgs = param.optJSONArray("imgs");
        if (imgs == null || imgs.length() == 0) {
            return;
        }
        ArrayList<String> imgList = new ArrayList<String>();
        for (int i = 0; i < imgs.length(); i++) {
            // optString turns non-string entries into text and missing ones into "".
            imgList.add(imgs.optString(i));
        }
        Intent intent = new Intent(context.getContext(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("img_list", imgList);
        // The index is passed through without being checked against the list size.
        intent.putExtra("index", param.optInt("index", 0));
        // Starting an activity from a non-Activity context requires a new task, or the start
        // fails.
        if (!(context.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.getContext().startActivity(intent);
    }
}
