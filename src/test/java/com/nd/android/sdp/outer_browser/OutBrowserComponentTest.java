/*
 * Opens the outer browser component's web page through AppFactory and checks that the page loads
 * and that its JavaScript reaches native modules. open follows goPage to the started
 * WebViewActivity, builds it and finds the Android WebView inside its container. prompt then plays
 * a bridge call through the chrome client's onJsPrompt and returns what was answered. Tests cover
 * the default and X5 engines, a registered module created per page, unknown modules, other page
 * names and links opening the full-page activity. Switching the engine is global, so defaultEngine
 * resets it after each test.
 */
package com.nd.android.sdp.outer_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.nd.android.sdp.outer_browser.activity.WebViewActivity;
import com.nd.android.sdp.outer_browser.activity.WebViewActivityFull;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.DefWebViewFactory;
import com.nd.smartcan.webview.GlobalWebViewFrame;
import com.nd.smartcan.webview.WebViewManager;
import com.nd.smartcan.webview.X5WebViewFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutBrowserComponentTest {

    /**
     * The target URL is appended to this page address as it is, without encoding.
     */
    private static final String PAGE = "cmp://com.nd.oa.module_outer_browser/government_qa_webview?government_qa_key_url=";

    @After
    public void defaultEngine() {
        // setWebViewFactory is global; the X5 test would otherwise leave later tests on that
        // engine.
        WebViewManager.setWebViewFactory(new DefWebViewFactory());
    }

    /** Opens the page through the framework and returns the Android WebView that shows it. */
    private WebView open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, PAGE + url);
        // goPage only starts an intent from the application; the test must build the activity
        // itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return findWebView(activity.findViewById(R.id.fl_container));
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String prompt(WebView webView, String call) {
        // The receiver does nothing; only the string the handler sets on the result is read.
        JsPromptResult result = new JsPromptResult(r -> { });
        // JS_BRIDGE_PROMPT as the default value marks the prompt as a bridge call, and the handler
        // must claim it by returning true.
        assertTrue(webView.getWebChromeClient().onJsPrompt(webView, webView.getUrl(), call,
                GlobalWebViewFrame.JS_BRIDGE_PROMPT, result));
        return result.getStringResult();
    }

    @Test
    public void defaultEngineLoadsThePageAndItsJsReachesTheModule() {
        WebView webView = open("https://qa.example/ask");
        assertEquals("https://qa.example/ask", shadowOf(webView).getLastLoadedUrl());
        // The sys module's toast method shows its message parameter as a toast.
        prompt(webView, "{\"entity\":\"sys\",\"method\":\"toast\",\"params\":{\"message\":\"hello\"}}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void x5EngineLoadsThePageAndItsJsReachesTheModule() {
        WebViewManager.setWebViewFactory(new X5WebViewFactory());
        WebView webView = open("https://qa.example/x5");
        // Under X5 the Android WebView found is wrapped, and its direct parent is the X5 view.
        assertTrue(webView.getParent() instanceof com.tencent.smtt.sdk.WebView);
        assertEquals("https://qa.example/x5", shadowOf(webView).getLastLoadedUrl());
        prompt(webView, "{\"entity\":\"sys\",\"method\":\"toast\",\"params\":{\"message\":\"x5\"}}");
        assertEquals("x5", ShadowToast.getTextOfLatestToast());
    }

    /** A module the page creates with newInstance, registered by its class. */
    public static class Greeter implements IJsNewInstance {
        private String mName;

        @Override
        public void setConstructParam(JSONObject param) {
            // optString gives an empty string when the name is missing, so greet would answer "hi
            // ".
            mName = param.optString("name");
        }

        /**
         * Marked sync, so a call without callbackId answers with the method's return value
         * straight away.
         */
        @JsMethod(sync = true)
        public String greet(INativeContext context, JSONObject param) {
            return "hi " + mName;
        }
    }

    @Test
    public void registeredNewInstanceModuleAnswersSyncAndAsyncCalls() {
        AppFactory.instance().registerJsModule("greeter", Greeter.class);
        WebView webView = open("https://qa.example/ask");
        // newInstance hands its params to setConstructParam on a new Greeter, which later greet
        // calls from this page reuse.
        prompt(webView, "{\"entity\":\"greeter\",\"method\":\"newInstance\",\"params\":{\"name\":\"Ann\"}}");
        assertEquals("hi Ann", prompt(webView, "{\"entity\":\"greeter\",\"method\":\"greet\"}"));

        // With a callbackId the prompt itself answers empty, and the result is delivered later by
        // evaluating a callback script on the main looper.
        assertEquals("", prompt(webView, "{\"entity\":\"greeter\",\"method\":\"greet\",\"callbackId\":\"g1\"}"));
        // The callback script is posted to the main looper, so it is only evaluated once the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("window.ndJsBridge && window.ndJsBridge.callback(\"g1\",\"success\",\"hi Ann\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void anotherPageOfTheComponentOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the page named in PAGE maps to an activity; any other page of the component starts
        // nothing.
        AppFactory.instance().goPage(app, "cmp://com.nd.oa.module_outer_browser/other_page");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownModuleAnswersAnError() {
        WebView webView = open("https://qa.example/ask");
        // The error text names the missing module.
        assertTrue(prompt(webView, "{\"entity\":\"nosuch\",\"method\":\"m\"}").contains("no js module nosuch"));
    }

    @Test
    public void linkOpensInFullPageWhichLoadsItInPlace() {
        WebView webView = open("https://qa.example/ask");
        Activity activity = (Activity) webView.getContext();
        // A link followed inside the first page is not loaded there; it starts WebViewActivityFull
        // instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://qa.example/answer");
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivityFull.class.getName(), full.getComponent().getClassName());

        Activity fullActivity = Robolectric.buildActivity(WebViewActivityFull.class, full).setup().get();
        WebView fullView = findWebView(fullActivity.findViewById(R.id.fl_container));
        assertEquals("https://qa.example/answer", shadowOf(fullView).getLastLoadedUrl());
        // The full page returns false, so further links load in its own web view, and its close
        // button is shown.
        assertEquals(false, shadowOf(fullView).getWebViewClient().shouldOverrideUrlLoading(fullView, "https://qa.example/next"));
        assertEquals(View.VISIBLE, fullActivity.findViewById(R.id.iv_close).getVisibility());
    }
}
