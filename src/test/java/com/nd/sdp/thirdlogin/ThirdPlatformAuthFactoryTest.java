/*
 * Checks that ThirdPlatformAuthFactory maps each platform type in an IThirdLoginParam to its own
 * auth class, that each auth's doAuth ends in a cancel callback under Robolectric, and that bad
 * params throw ErrorParamException with distinct codes. Each test builds a param with the param
 * helper, gets a handler from a new factory, runs doAuth on an Activity, then idles the main
 * looper so posted callbacks reach the listener before the recorded strings are compared. WeChat
 * answers reach the auth through LoginActivity, which passes onResp on to whatever auth is stored
 * in mAuth.
 */
package com.nd.sdp.thirdlogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.nd.sdp.thirdlogin.internal.interfaceImpl.FacebookLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.QQLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.SinaWeiboLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.TwitterLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.WeiXinLoginAuth;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformType;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android framework here, so activities, the shadowed PackageManager and
 * the main looper can be driven in a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformAuthFactoryTest {

    /** A login page: WeChat's answers come to it and it hands them to the auth. */
    public static class LoginActivity extends Activity implements IWXAPIEventHandler {
        /**
         * Must be set before any response arrives, since onResp calls it without a null check; the
         * first test sets it only for auths that implement IWXAPIEventHandler.
         */
        IWXAPIEventHandler mAuth;

        /**
         * Incoming requests are ignored; only responses are passed on.
         */
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            mAuth.onResp(resp);
        }
    }

    /**
     * Only the platform type and app key vary, and these are the two inputs the rejection test
     * bends (an empty key, an unknown type). The secret, redirect URL and empty scope are fixed
     * for every call.
     */
    private static IThirdLoginParam param(final String type, final String appKey) {
        return new IThirdLoginParam() {
            public String getPlatformType() { return type; }
            public String getAppKey() { return appKey; }
            public String getAppSecret() { return "secret"; }
            public String getRedirectURL() { return "https://example.org/back"; }
            public String getScope() { return ""; }
        };
    }

    @Test
    public void eachPlatformGetsItsAuthAndReportsTheUsersCancel() throws Exception {
        // setup() drives the activity through create, start and resume, so it can host doAuth like
        // a shown page.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Makes the shadowed PackageManager report a package named com.sina.weibo as installed
        // before the Weibo auth runs.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);

        // types and auths are parallel arrays: index 2, for example, pairs PLATFORM_TYPE_WEIXIN
        // with WeiXinLoginAuth, so reordering one without the other breaks the class check.
        String[] types = {ThirdPlatformType.PLATFORM_TYPE_SINA_WEIBO, ThirdPlatformType.PLATFORM_TYPE_QQ,
                ThirdPlatformType.PLATFORM_TYPE_WEIXIN, ThirdPlatformType.PLATFORM_TYPE_FACEBOOK,
                ThirdPlatformType.PLATFORM_TYPE_TWITTER};
        Class<?>[] auths = {SinaWeiboLoginAuth.class, QQLoginAuth.class, WeiXinLoginAuth.class,
                FacebookLoginAuth.class, TwitterLoginAuth.class};
        for (int i = 0; i < types.length; i++) {
            IThirdLoginParam param = param(types[i], "key");
            // A new factory is made for each platform, so no handler carries over between
            // iterations.
            IThirdPlatformAuthBase auth = new ThirdPlatformAuthFactory().getThirdLoginHandler(param);
            // Compares exact classes, so a subclass of the expected auth would fail.
            assertEquals(auths[i], auth.getClass());
            if (auth instanceof IWXAPIEventHandler) {
                // Auths that are not event handlers leave mAuth as it was.
                activity.mAuth = (IWXAPIEventHandler) auth;
            }
            // Made per platform so each assertion sees only that platform's callbacks.
            final List<String> results = new ArrayList<String>();
            auth.doAuth(activity, new IThirdPlatformLoginListener() {
                public void onSuccess(IThirdPlatformLoginInfo info, int operation, IThirdLoginParam p) {
                    results.add("success");
                }

                public void onFail(int errCode, int operation, IThirdLoginParam p) {
                    results.add("fail " + errCode);
                }

                public void onCancel(int operation, IThirdLoginParam p) {
                    results.add("cancel " + operation);
                }
            });
            // Runs every task posted to the main looper, so a callback that doAuth queues arrives
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The platform type is the failure message, naming the platform that broke. Exactly
            // one callback is expected: a cancel with operation 1; a success, a failure or a
            // second callback changes the string.
            assertEquals(types[i], "[cancel 1]", results.toString());
        }
    }

    @Test
    public void weChatAnswersAnyPageAndSignsOutWithTheApplicationContext() throws Exception {
        // A plain Activity that does not implement IWXAPIEventHandler, so no page forwards WeChat
        // responses here.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        IThirdPlatformAuthBase auth = new ThirdPlatformAuthFactory().getThirdLoginHandler(param(ThirdPlatformType.PLATFORM_TYPE_WEIXIN, "key"));
        final List<String> results = new ArrayList<String>();
        IThirdPlatformLoginListener listener = new IThirdPlatformLoginListener() {
            public void onSuccess(IThirdPlatformLoginInfo info, int operation, IThirdLoginParam p) {
                results.add("success " + operation);
            }

            public void onFail(int errCode, int operation, IThirdLoginParam p) {
                results.add("fail " + errCode);
            }

            public void onCancel(int operation, IThirdLoginParam p) {
                results.add("cancel " + operation);
            }
        };
        auth.doAuth(page, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // No looper idle follows the logout, so its success must reach the listener synchronously.
        // The login info carries only the access token "t".
        auth.doLogout(page.getApplicationContext(), new ThirdPlatformLoginInfo.LoginInfoBuilder().setAccessToken("t").build(), listener);
        // doAuth reports operation 1 and doLogout reports operation 2, in that order, on the one
        // listener.
        assertEquals("[cancel 1, success 2]", results.toString());
    }

    @Test
    public void badParamsAreRejectedWithTheirCodes() {
        // An empty app key for Facebook, an unknown type "google", and a null param each map to
        // their own code.
        assertEquals(ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY, codeOf(param("Facebook", "")));
        assertEquals(ThirdPlatformAuthErrCode.CODE_UNSUPPORTED_PLATFORM, codeOf(param("google", "key")));
        assertEquals(ThirdPlatformAuthErrCode.CODE_NO_PARAM, codeOf(null));
    }

    /**
     * Returns the code carried by ErrorParamException. If the factory returns a handler instead,
     * the AssertionError "accepted" fails the test; any other exception propagates.
     */
    private static int codeOf(IThirdLoginParam param) {
        try {
            new ThirdPlatformAuthFactory().getThirdLoginHandler(param);
        } catch (ErrorParamException e) {
            return e.getErrorCode();
        }
        throw new AssertionError("accepted");
    }
}
