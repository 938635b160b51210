/*
 * Signs a user in through Facebook and keeps the resulting token and profile for later reads.
 * doAuth starts the SDK login with a fresh CallbackManager, and the host activity must forward
 * onActivityResult to authorizeCallBack so that manager can deliver the result. A successful login
 * then triggers an asynchronous Graph "me" request. Only once that request yields a user id does
 * the instance store login and user info, set mbAuthed and call the listener's onSuccess. Logout
 * clears the SDK session and mbAuthed; the listener gets 1 as the operation argument on the auth
 * path and 2 on the logout path.
 */
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;

import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * <p>Description: 第三方登录的FACEBOOK实现类</p>
 *
 *
 */
public class FacebookLoginAuth implements IThirdPlatformAuthBase {

    private static final String TAG = "FacebookLoginAuth";
    private static final String PACKAGE_NAME_FACEBOOK = "com.facebook";

    private static final String KEY_FACEBOOK_USERNAME = "user_name";
    private static final String KEY_FACEBOOK_HEAD_IMAGE_URL = "profile_image_url";

    /**
     * Null until doAuth runs, which is why authorizeCallBack guards against it; each doAuth
     * replaces it.
     */
    private CallbackManager mCallbackManager;

    private IThirdLoginParam mParam;
    private IThirdPlatformLoginInfo mILoginInfo;
    private IThirdPlatformUserInfo mIUserInfo;
    private IThirdPlatformLoginListener mListener;
    /**
     * True between a completed Graph lookup and a logout or recycle; getUserInfoAfterAuth returns
     * nothing while it is false.
     */
    private boolean mbAuthed;

    public FacebookLoginAuth(IThirdLoginParam param) {
        mParam = param;
        // The app key becomes the process-wide Facebook application id as soon as the handler is
        // built; checkParam only guarantees it is non-empty.
        FacebookSdk.setApplicationId(param.getAppKey());
    }

    /**
     * 第三方登录验证
     *
     * @param activity
     * @param listener 第三方登录结果回调
     */
    @Override
    public void doAuth(final Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException {

        // A missing listener is the one case thrown to the caller; every later problem is reported
        // through the listener instead.
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;
        // A null or finishing activity is reported as CODE_INVALID_ACTIVITY through onFail rather
        // than starting the SDK login.
        if (activity != null && !activity.isFinishing()) {
            FacebookSdk.sdkInitialize(activity);
            mCallbackManager = CallbackManager.Factory.create();
            // Requests only the public_profile and user_friends read permissions; the login result
            // reaches the callback registered next once authorizeCallBack passes the activity
            // result to mCallbackManager.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onError(FacebookException exception) {
                    mListener.onFail(3, 1, mParam);
                }

                @Override
                public void onSuccess(LoginResult result) {
                    // SDK success alone does not notify the listener; the profile fetch decides
                    // whether onSuccess is called.
                    fetchUserInfo(result.getAccessToken());
                }

                @Override
                public void onCancel() {
                    mListener.onCancel(1, mParam);
                }
            });
        } else {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_INVALID_ACTIVITY, 1, mParam);
        }

    }

    /**
     * The callback runs when executeAsync below completes, so this method returns before any
     * listener call.
     */
    private void fetchUserInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                String userId = "";
                String userName = "";
                String avatarUrl = "";
                String token = accessToken.getToken().toString();

                try {
                    // A Graph error is reported with the response object's hash code as the
                    // failure code.
                    if (response.getError() != null) {
                        mListener.onFail(response.hashCode(), 1, mParam);
                    } else if (response.getConnection().getResponseCode() == HttpsURLConnection.HTTP_OK) {
                        if (object.has("id")) {
                            userId = object.getString(("id"));
                            // The avatar is the Graph picture address for this id with type=large,
                            // built locally rather than read from the response.
                            avatarUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
                        }

                        if (object.has("name")) {
                            userName = object.getString(("name"));
                        }
                        // Both the id and token must be non-empty before anything is stored or
                        // reported.
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                            mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                                    .setUserID(userId)
                                    .setAccessToken(token).build();
                            mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder().setNickName(userName).setHeadImageUrl(avatarUrl)
                                    .build();
                            // Set before onSuccess so a listener that calls getUserInfoAfterAuth
                            // from inside the callback already gets the profile.
                            mbAuthed = true;
                            mListener.onSuccess(mILoginInfo, 1, mParam);
                        }
                    }

                } catch (Exception e) {
                    // Any exception in the block, such as a JSON read or connection failure, is
                    // reported with that exception's hash code.
                    mListener.onFail(e.hashCode(), 1, mParam);
                }
            }
        });

        request.executeAsync();
    }

    /**
     * 获取登录信息
     *
     * @return 返回登录信息接口
     * @see com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo
     */
    @Override
    public IThirdPlatformLoginInfo getLoginInfo() {
        return mILoginInfo;
    }

    /**
     * 鉴权成功后，返回用于展示的用户信息（昵称，头像URL）
     *
     * @param context Context
     * @return 已鉴权且context不为空时返回用户信息，否则返回null
     */
    @Override
    public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {
        IThirdPlatformUserInfo userInfo = null;
        // The stored profile is returned only while authenticated and given a context; the context
        // itself is not used.
        if (mbAuthed && context != null) {
            userInfo = mIUserInfo;
        }
        return userInfo;
    }

    /**
     * 第三方登录退出
     *
     * @param context   Context
     * @param loginInfo 登录返回的loginInfo，退出时传入
     * @param listener  第三方登录结果回调
     */
    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;
        // Checks run in order context, loginInfo, then token, and the first failure is the one
        // reported with operation 2.
        if (context == null) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL, 2, mParam);
        } else if (loginInfo == null) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL, 2, mParam);
        } else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN, 2, mParam);
            } else {
                // The token is only checked for being non-empty; the SDK logout acts on its own
                // current session, and the same loginInfo is passed back on success.
                LoginManager.getInstance().logOut();
                mbAuthed = false;
                mListener.onSuccess(loginInfo, 2, mParam);
            }
        }
    }

    /**
     * 第三方登录退出，同步接口
     *
     * @param context   Context
     * @param loginInfo 登录信息，来自上一次登录的结果
     * @return 错误码
     * @see ErrorParamException
     */
    @Override
    public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
        // Same checks and order as doLogout, but each result is returned as a code instead of
        // going to a listener; success is CODE_SUCCESS.
        if (context == null) {
            return ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL;
        } else if (loginInfo == null) {
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL;
        } else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN;
            } else {
                LoginManager.getInstance().logOut();
                mbAuthed = false;
            }
        }

        return ThirdPlatformAuthErrCode.CODE_SUCCESS;
    }

    /**
     * Activity扭转回来回调，需要在Activity的onActivityResult方法中回调此方法，才能收到授权结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * 资源回收方法
     */
    @Override
    public void recycle() {
        // Clears auth state and the parameter; mCallbackManager and mListener are left as they
        // are, so authorizeCallBack still forwards to the old manager.
        mbAuthed = false;
        mILoginInfo = null;
        mIUserInfo = null;
        mParam = null;
    }

    @Override
    public void handleIntent(Activity intent, IThirdLoginParam param) {

    }

    /**
     * 静态方法，检查传递进来的IThirdLoginParam
     *
     * @param param 传递进来的参数
     * @return 错误码
     * @see ErrorParamException
     */
    public static int checkParam(IThirdLoginParam param) {
        // Only the app key is required here, unlike the Weibo check, which also requires a
        // redirect URL.
        int iRet;
        if (param == null) {
            iRet = ThirdPlatformAuthErrCode.CODE_NO_PARAM;
        } else {

            String strAppKey = param.getAppKey();
            if (TextUtils.isEmpty(strAppKey)) {
                iRet = ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY;
            } else {
                iRet = ThirdPlatformAuthErrCode.CODE_SUCCESS;
            }

        }
        return iRet;
    }
}
