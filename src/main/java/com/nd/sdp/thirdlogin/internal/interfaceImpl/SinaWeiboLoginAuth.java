/*
 * Signs a user in through the Sina Weibo client app by SSO and logs them out through the Weibo
 * logout API. doAuth validates the parameter, listener and installed app, builds a new SsoHandler
 * and starts authorize. The host activity must pass onActivityResult to authorizeCallBack, which
 * lets the handler deliver the outcome to AuthListener. mAccessToken is shared state: AuthListener
 * fills it on success, getUserInfoAfterAuth uses it to fetch the profile once, and both logout
 * paths overwrite its token. Logout success is decided by doLogoutWithJson, which also clears
 * mbAuthed.
 */
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.thirdlogin.internal.sinaAPI.LogoutAPI;
import com.nd.sdp.thirdlogin.internal.sinaAPI.UsersAPI;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 新浪微博的第三方登录Handler,供调用者识别调用</p>
 *
 */
public final class SinaWeiboLoginAuth implements IThirdPlatformAuthBase {

    private static final String TAG = "SinaWeiboLoginAuth";
    private static final String PACKAGE_NAME_WEIBO = "com.sina.weibo";
    /**
     * Compared case-insensitively with the response's result field, so "true" and "TRUE" both
     * count as a successful logout.
     */
    private static final String LOGOUT_RESULT_TRUE = "true";

    private static final String KEY_LOGOUT_RESULT = "result";
    // 微博昵称
    private static final String KEY_WEIBO_NICKNAME = "screen_name";
    private static final String KEY_WEIBO_HEAD_IMAGE_URL = "profile_image_url";

    /**
     * Rebuilt on every successful getSsoHandler call; authorizeCallBack forwards nothing while it
     * is null.
     */
    private SsoHandler mSsoHandler;
    private WeiboAuth mWeiboAuth;
    private IThirdLoginParam mParam;
    private IThirdPlatformLoginInfo mILoginInfo;
    private IThirdPlatformUserInfo mIUserInfo;
    /**
     * Holds the token from the last auth or the token given to a logout call;
     * LogOutRequestListener reads it back to report which token was logged out.
     */
    private Oauth2AccessToken mAccessToken;
    private IThirdPlatformLoginListener mListener;
    /**
     * Set by a valid auth result and cleared by a successful logout JSON or recycle; gates
     * getUserInfoAfterAuth.
     */
    private boolean mbAuthed;


    /**
     * 新浪微博登录Handler构造函数
     *
     * @param loginParam 第三方登录参数
     */
    public SinaWeiboLoginAuth(IThirdLoginParam loginParam) {
        mParam = loginParam;
    }

    /**
     * 根据输入的第三方登录参数，获取SsoHandler
     *
     * @param activity 调用者传进来的
     * @return 错误码
     */
    private int getSsoHandler(final Activity activity) {
        // Checks run in order and the first failure wins: parameter, then listener, then whether
        // the Weibo app is installed; 0 means the handler was built.
        int iCheckRet = checkParam(mParam);
        if (iCheckRet == 0) {
            // doAuth assigns a non-null listener before its only call to this method.
            if (mListener == null) {
                iCheckRet = ThirdPlatformAuthErrCode.CODE_NO_LISTENER;
            } else {
                if (!UCUtil.isApkInstalled(activity, PACKAGE_NAME_WEIBO)) {
                    iCheckRet = ThirdPlatformAuthErrCode.CODE_APP_NOT_INSTALLED;
                } else {
                    // A new handler and WeiboAuth are created on each call, so the current activity
                    // and parameters are used.
                    mWeiboAuth = null;
                    mSsoHandler = new SsoHandler(activity, getSinaWeiboAuth(activity, mParam.getAppKey(), mParam.getRedirectURL(), mParam.getScope()));
                }
            }
        }
        return iCheckRet;
    }

    /**
     * 根据输入的第三方登录参数，获取WeiboAuth
     *
     * @param activity    调用者传进来的
     * @param strAppKey   平台提供的AppKey
     * @param redirectURL 平台提供的跳转地址
     * @param scope       平台提供的Scope
     * @return WeiboAuth
     */
    private WeiboAuth getSinaWeiboAuth(Activity activity, String strAppKey, String redirectURL, String scope) {
        // Returns the cached instance when one exists, ignoring the arguments, so callers must
        // clear mWeiboAuth to apply a different activity or key.
        if (mWeiboAuth == null) {
            mWeiboAuth = new WeiboAuth(activity, strAppKey, redirectURL, scope);
        }
        return mWeiboAuth;
    }

    /**
     * 第三方登录验证
     *
     * @param activity
     * @param listener 第三方登录结果回调
     */
    @Override
    public void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException {
        // A missing listener is thrown; all later problems, including a bad parameter or absent
        // Weibo app, are reported through onFail with operation 1.
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;
        // A null or finishing activity skips the SSO setup and is reported as
        // CODE_INVALID_ACTIVITY.
        if (activity != null && !activity.isFinishing()) {
            int iRet = getSsoHandler(activity);
            if (iRet != 0) {
                mListener.onFail(iRet, 1, mParam);
            } else {
                // Only starts the SSO flow; AuthListener receives the outcome after
                // authorizeCallBack hands the activity result to mSsoHandler.
                mSsoHandler.authorize(new AuthListener());
            }
        } else {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_INVALID_ACTIVITY, 1, mParam);
        }
    }

    /**
     * Inner, non-static class so its callbacks write this handler's token, login info and authed
     * flag.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Replaces any token from an earlier auth even when the new one is invalid.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                String strUserID = mAccessToken.getUid();
                mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                        .setUserID(strUserID)
                        .setAccessToken(mAccessToken.getToken())
                        .setInvalidTime(mAccessToken.getExpiresTime()).build();
                // Set before onSuccess so the listener can call getUserInfoAfterAuth straight
                // away.
                mbAuthed = true;
                mListener.onSuccess(mILoginInfo, 1, mParam);
            } else {
                // Platform error codes are offset by 1000000 so they cannot collide with the small
                // local codes; code 42 becomes 1000042. A non-numeric or missing code gives 7.
                String code = values.getString("code");
                if (!TextUtils.isEmpty(code)) {
                    try {
                        int iCode = Integer.parseInt(code) + 1000000;
                        mListener.onFail(iCode, 1, mParam);
                    } catch (NumberFormatException e) {
                        mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_APP_ERR, 1, mParam);
                    }
                } else {
                    mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_APP_ERR, 1, mParam);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // SDK exceptions collapse to the single CODE_SINA_WEIBO_APP_ERR; the exception detail
            // is not passed on.
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_APP_ERR, 1, mParam);
        }

        @Override
        public void onCancel() {
            mListener.onCancel(1, mParam);
        }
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
        if (mbAuthed && context != null) {
            // The profile is fetched only while it is missing and the session is still valid;
            // later calls return the cached value without a request.
            if (mIUserInfo == null && mAccessToken != null && mAccessToken.isSessionValid()) {
                UsersAPI usersAPI = new UsersAPI(mAccessToken.getToken());

                // show returns the response as a string on the calling thread; the uid string is
                // parsed to a long for the request.
                String strRet = usersAPI.show(Long.parseLong(mAccessToken.getUid()));

                try {
                    // optString below yields "" for a missing field, so a response lacking the
                    // nickname or avatar still builds user info with empty strings.
                    JSONObject jsonObj = new JSONObject(strRet);
                    // 微博昵称
                    String strNickName = jsonObj.optString(KEY_WEIBO_NICKNAME);
                    String headImageUrl = jsonObj.optString(KEY_WEIBO_HEAD_IMAGE_URL);
                    mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder().setNickName(strNickName).setHeadImageUrl(headImageUrl).build();
                } catch (JSONException e) {
                    // On unparsable JSON mIUserInfo stays null, so the lookup is retried on the
                    // next call and this call returns null.
                    Log.w(TAG, e.getMessage());
                }
            }
            userInfo = mIUserInfo;
        }

        return userInfo;
    }

    /**
     * 第三方登录退出，调用LogoutAPI异步退出
     *
     * @param context   Context
     * @param loginInfo 登录信息，来自上一次登录的结果
     * @param listener  第三方登录结果回调
     */
    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;
        // Unlike the Facebook handler, no context check is made; context is unused here.
        if (loginInfo == null) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL, 2, mParam);
        } else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN, 2, mParam);
            } else {
                // Logout can run on an instance that never authenticated; a blank token object is
                // then created so LogOutRequestListener can report the token back.
                if (mAccessToken == null) {
                    mAccessToken = new Oauth2AccessToken();
                }
                mAccessToken.setToken(strAccessToken);

                LogoutAPI api = new LogoutAPI(strAccessToken);
                // Returns at once; LogOutRequestListener reports success or failure with operation
                // 2.
                api.logout(new LogOutRequestListener());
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
        if (loginInfo == null) {
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL;
        } else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN;
            } else {
                if (mAccessToken == null) {
                    mAccessToken = new Oauth2AccessToken();
                }
                mAccessToken.setToken(strAccessToken);

                LogoutAPI api = new LogoutAPI(strAccessToken);
                String strRet = api.logoutSync(new LogOutRequestListener());
                // A result field equal to true gives CODE_SUCCESS; a missing field, other value or
                // unparsable text gives CODE_SINA_WEIBO_LOGOUT_FAIL.
                boolean bSuccess = doLogoutWithJson(strRet);

                return bSuccess ? ThirdPlatformAuthErrCode.CODE_SUCCESS : ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_LOGOUT_FAIL;
            }
        }
    }


    private class LogOutRequestListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            // An empty response is reported as a failure.
            if (!TextUtils.isEmpty(response)) {
                boolean bSuccess = doLogoutWithJson(response);
                if (bSuccess) {
                    // The reported login info holds only the token that was logged out, not the
                    // uid or expiry from the original login.
                    IThirdPlatformLoginInfo loginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                            .setAccessToken(mAccessToken.getToken()).build();
                    mListener.onSuccess(loginInfo, 2, mParam);
                } else {
                    mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_LOGOUT_FAIL, 2, mParam);
                }
            } else {
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_LOGOUT_FAIL, 2, mParam);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_SINA_WEIBO_LOGOUT_FAIL, 2, null);
        }
    }

    /**
     * 根据JSON结果，判断是否退出成功
     *
     * @param strJson JSON格式的退出结果
     * @return true:退出成功 false:退出失败
     */
    private boolean doLogoutWithJson(String strJson) {
        // Traced: {"result":"true"} and {"result":"True"} return true and clear mbAuthed;
        // {"result":"false"} returns false; text without a result field or that is not JSON throws
        // JSONException, is logged and returns false.
        boolean bSuccess = false;
        try {
            JSONObject object = new JSONObject(strJson);
            String nResult = object.getString(KEY_LOGOUT_RESULT);
            if (LOGOUT_RESULT_TRUE.equalsIgnoreCase(nResult)) {
                mbAuthed = false;

                bSuccess = true;
            }
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        return bSuccess;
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
        // Does nothing before doAuth has built a handler, so results arriving earlier are dropped.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 资源回收方法
     */
    @Override
    public void recycle() {
        // Clears auth state, parameter and SSO handler; mWeiboAuth, mAccessToken and mListener are
        // kept. After recycle, doAuth finds mParam null and fails checkParam with CODE_NO_PARAM.
        mbAuthed = false;
        mILoginInfo = null;
        mIUserInfo = null;
        mParam = null;
        mSsoHandler = null;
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
        // Requires a non-empty app key and then a non-empty redirect URL; the scope is not
        // checked, so an empty scope passes.
        int iRet;
        if (param == null) {
            iRet = ThirdPlatformAuthErrCode.CODE_NO_PARAM;
        } else {

            String strAppKey = param.getAppKey();
            if (TextUtils.isEmpty(strAppKey)) {
                iRet = ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY;
            } else {
                String strRedirectUrl = param.getRedirectURL();
                if (TextUtils.isEmpty(strRedirectUrl)) {
                    iRet = ThirdPlatformAuthErrCode.CODE_INVALID_REDIRECT_URL;
                } else {
                    iRet = ThirdPlatformAuthErrCode.CODE_SUCCESS;
                }
            }
        }
        return iRet;
    }
}
