/*
 * Tests the JS bridge's photo selector. A WebViewActivity page sends a bridge prompt for entity
 * photopicker, method photoSelector and callbackId p1, which starts PhotoHandlerActivity. The
 * handler opens PhotoPickerActivity for a result and, in cut mode, ClipPictureActivity after it,
 * then finishes and evaluates a callback on the page's WebView with success or fail. request
 * builds the page and the handler and stores the page and WebView in the fields that pageCallback
 * reads later, so request must run first in each test.
 */
package com.nd.android.sdp.common.photopicker.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.outer_browser.activity.WebViewActivity;
import com.nd.sdp.commonfeatures.activity.ClipPictureActivity;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.webview.GlobalWebViewFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoHandlerActivityTest {

    private WebView mWebView;
    private Activity mPage;

    /** The page's request reaches PhotoHandlerActivity, which opens the picker; returns the handler. */
    private ActivityController<PhotoHandlerActivity> request(String params) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "https://page.example/photos");
        mPage = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's WebView is the first child of its fl_container.
        mWebView = (WebView) ((android.view.ViewGroup) mPage.findViewById(com.nd.android.sdp.outer_browser.R.id.fl_container)).getChildAt(0);
        // The prompt result's receiver does nothing; the answer is read from the evaluated script
        // instead.
        JsPromptResult result = new JsPromptResult(r -> { });
        // Calls the chrome client directly, with the bridge's prompt value marking the message as
        // a bridge call.
        mWebView.getWebChromeClient().onJsPrompt(mWebView, mWebView.getUrl(),
                "{\"entity\":\"photopicker\",\"method\":\"photoSelector\",\"callbackId\":\"p1\",\"params\":" + params + "}",
                GlobalWebViewFrame.JS_BRIDGE_PROMPT, result);
        Intent handlerIntent = shadowOf(mPage).getNextStartedActivity();
        assertEquals(PhotoHandlerActivity.class.getName(), handlerIntent.getComponent().getClassName());
        // setup takes the handler through create and resume, where it starts the picker.
        return Robolectric.buildActivity(PhotoHandlerActivity.class, handlerIntent).setup();
    }

    private String pageCallback() {
        // Runs the posted evaluation so the WebView shadow records the callback script.
        ShadowLooper.idleMainLooper();
        return shadowOf(mWebView).getLastEvaluatedJavascript();
    }

    @Test
    public void pickedPhotosGoBackToThePageAsFilesAndPreviews() throws Exception {
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 64x64 PNG is written so the handler can decode the file and build a preview from
        // it.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // multi 2 allows two photos; previewZoom asks for 16x16 previews.
        ActivityController<PhotoHandlerActivity> handler = request("{\"multi\":2,\"previewZoom\":{\"x\":16,\"y\":16}}");
        Intent picker = shadowOf(handler.get()).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        // The picker's answer goes under "SELECTED_PHOTOS_V2" as a PhotoPickerResult holding the
        // chosen paths.
        shadowOf(handler.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false)));
        assertTrue(handler.get().isFinishing());

        String script = pageCallback();
        assertTrue(script, script.contains("\"p1\",\"success\""));
        // "\"success\"," is 10 characters, so the substring starts at the payload and stops before
        // the final closing character. The payload is a JSON string literal: wrapping it as
        // {"v":payload} makes JSONObject unescape it, and getString then gives the inner JSON that
        // is parsed again.
        String payload = script.substring(script.indexOf("\"success\",") + 10, script.length() - 1);
        JSONObject output = new JSONObject(new JSONObject("{\"v\":" + payload + "}").getString("v"));
        // One picked photo gives one file entry and one preview entry.
        assertEquals(1, output.getJSONArray("file").length());
        assertEquals(1, output.getJSONArray("data").length());
    }

    @Test
    public void croppedPhotoGoesBackToThePageAsAFile() throws Exception {
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "c.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The handler intent from a plain request is copied with mode set to cut and built again;
        // the first handler built by request is left as it is.
        Intent cutIntent = new Intent(request("{}").get().getIntent()).putExtra("mode", "cut");
        ActivityController<PhotoHandlerActivity> handler = Robolectric.buildActivity(PhotoHandlerActivity.class, cutIntent).setup();
        Intent picker = shadowOf(handler.get()).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getPath());
        shadowOf(handler.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false)));
        // In cut mode the picked photo goes on to the cropper instead of straight back to the
        // page.
        Intent cropper = shadowOf(handler.get()).getNextStartedActivityForResult().intent;
        assertEquals(ClipPictureActivity.class.getName(), cropper.getComponent().getClassName());

        shadowOf(handler.get()).receiveResult(cropper, Activity.RESULT_OK,
                new Intent().putExtra(ClipPictureActivity.KEY_RESULT_PATH, photo.getPath()));
        assertTrue(handler.get().isFinishing());
        String script = pageCallback();
        assertTrue(script, script.contains("\"p1\",\"success\""));
        // The callback names the photo by the id JsTempFileManager gives its path.
        assertTrue(script, script.contains(JsTempFileManager.instance().getUUid(photo.getPath())));
    }

    @Test
    public void cancelledPickerFailsTheRequest() {
        ActivityController<PhotoHandlerActivity> handler = request("{}");
        Intent picker = shadowOf(handler.get()).getNextStartedActivityForResult().intent;
        // A cancelled picker with no data gives the fail callback and still finishes the handler.
        shadowOf(handler.get()).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(pageCallback().contains("\"p1\",\"fail\""));
        assertTrue(handler.get().isFinishing());
    }
}
