/*
 * Runs QQ login through the Tencent SDK and reports results to the caller's listener. doAuth
 * checks the activity and parameters, then starts the SDK login with mAuthListener; the SDK result
 * must come back through authorizeCallBack. On success the token, openid and expiry are kept and
 * mbAuthed is set. getUserInfoAfterAuth needs that flag before it queries the profile once and
 * caches it. Logout and recycle clear the authenticated state, and auth results pass 1 as the
 * listener's second argument while logout passes 2.
 */
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: QQ的第三方登录Handler</p>
 */
public final class QQLoginAuth implements IThirdPlatformAuthBase {

    private static final String TAG = "QQLoginAuth";
    private static final String SCOPE_ALL = "all";

    /**
     * Created lazily from the app key and reused until recycle.
     */
    private Tencent mTencent;
    private IThirdLoginParam mParam;
    private IThirdPlatformLoginInfo mILoginInfo;
    private IThirdPlatformUserInfo mIUserInfo;
    private IThirdPlatformLoginListener mListener;
    /**
     * Set only by a successful auth and cleared by logout and recycle; getUserInfoAfterAuth
     * returns null while it is false.
     */
    private boolean mbAuthed;

    public QQLoginAuth(IThirdLoginParam loginParam) {
        mParam = loginParam;
    }

    private Tencent getTencent(Context context) {
        if (mTencent == null) {
            // Uses the application context, so the cached instance does not hold on to the
            // Activity.
            mTencent = Tencent.createInstance(mParam.getAppKey(), context.getApplicationContext());
        }
        return mTencent;
    }

    /**
     * 第三方登录验证
     *
     * @param activity
     * @param listener 第三方登录结果回调
     */
    @Override
    public void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        // Stored before any check, so the shared mAuthListener reports to the latest caller.
        mListener = listener;
        if (activity != null && !activity.isFinishing()) {
            int iRet = checkParam(mParam);
            // Any nonzero code from checkParam is reported as a failure without starting the SDK.
            if (iRet != 0) {
                mListener.onFail(iRet, 1, mParam);
            } else {
                // An empty scope falls back to all.
                String scope = TextUtils.isEmpty(mParam.getScope()) ? SCOPE_ALL : mParam.getScope();
                getTencent(activity).login(activity, scope, mAuthListener);
            }
        } else {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_INVALID_ACTIVITY, 1, mParam);
        }
    }

    /**
     * 授权结果：openid、access_token 与以秒计的 expires_in
     */
    private final IUiListener mAuthListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A non-JSON response is reported with the same code as missing login info.
            if (!(response instanceof JSONObject)) {
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL, 1, mParam);
                return;
            }
            JSONObject jsonObj = (JSONObject) response;
            String openId = jsonObj.optString("openid");
            String accessToken = jsonObj.optString("access_token");
            // Only the token is required; an empty openid still passes.
            if (TextUtils.isEmpty(accessToken)) {
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN, 1, mParam);
                return;
            }
            // expires_in is in seconds, so 7776000 gives now + 7776000000 ms; a missing value
            // gives 0, making the expiry time already due.
            mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                    .setUserID(openId)
                    .setAccessToken(accessToken)
                    .setInvalidTime(System.currentTimeMillis() + jsonObj.optLong("expires_in") * 1000)
                    .build();
            mbAuthed = true;
            mListener.onSuccess(mILoginInfo, 1, mParam);
        }

        @Override
        public void onError(UiError error) {
            // SDK error codes are shifted by 1000000 before reporting; errorCode -6, for example,
            // is reported as 999994.
            mListener.onFail(1000000 + error.errorCode, 1, mParam);
        }

        @Override
        public void onCancel() {
            mListener.onCancel(1, mParam);
        }
    };

    @Override
    public IThirdPlatformLoginInfo getLoginInfo() {
        return mILoginInfo;
    }

    /**
     * 鉴权成功后，同步取用于展示的用户信息（昵称，头像URL），须在工作线程调用
     */
    @Override
    public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {
        if (!mbAuthed || context == null) {
            return null;
        }
        // Fetched only once; a failed fetch leaves the cache null, so the next call tries again.
        if (mIUserInfo == null) {
            ClientResource cr = new ClientResource("https://graph.qq.com/user/get_user_info?access_token=${access_token}"
                    + "&oauth_consumer_key=${app_key}&openid=${openid}");
            // Each bindArgument fills the matching ${...} placeholder in the URL.
            cr.bindArgument("access_token", mILoginInfo.getAccessToken());
            cr.bindArgument("app_key", mParam.getAppKey());
            cr.bindArgument("openid", mILoginInfo.getUserID());
            try {
                JSONObject jsonObj = new JSONObject(cr.get());
                mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder()
                        .setNickName(jsonObj.optString("nickname"))
                        .setHeadImageUrl(jsonObj.optString("figureurl_qq_2"))
                        .build();
            } catch (JSONException e) {
                Log.w(TAG, e.getMessage());
            } catch (ResourceException e) {
                Log.w(TAG, e.getMessage());
            }
        }
        return mIUserInfo;
    }

    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;
        // Runs the synchronous checks and the SDK logout, then reports the outcome on the
        // listener.
        int iRet = doLogoutSync(context, loginInfo);
        if (iRet != 0) {
            mListener.onFail(iRet, 2, mParam);
        } else {
            mListener.onSuccess(loginInfo, 2, mParam);
        }
    }

    @Override
    public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
        // The checks run in order, so the first missing input decides the error code.
        if (context == null) {
            return ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL;
        }
        if (loginInfo == null) {
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL;
        }
        if (TextUtils.isEmpty(loginInfo.getAccessToken())) {
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN;
        }
        if (mParam == null) {
            return ThirdPlatformAuthErrCode.CODE_QQ_LOGOUT_FAIL;
        }
        // Only the SDK session ends here; the stored login and user info stay until recycle.
        getTencent(context).logout(context);
        mbAuthed = false;
        return ThirdPlatformAuthErrCode.CODE_SUCCESS;
    }

    /**
     * Activity扭转回来回调，需要在Activity的onActivityResult方法中回调此方法，才能收到授权结果
     */
    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Routes the SDK result to the same mAuthListener that doAuth passed to login.
        Tencent.onActivityResultData(requestCode, resultCode, data, mAuthListener);
    }

    @Override
    public void recycle() {
        // After this, doAuth reports CODE_NO_PARAM and logout reports CODE_QQ_LOGOUT_FAIL, because
        // the parameters are gone.
        mbAuthed = false;
        mILoginInfo = null;
        mIUserInfo = null;
        mParam = null;
        mTencent = null;
    }

    @Override
    public void handleIntent(Activity activity, IThirdLoginParam param) {

    }

    /**
     * 静态方法，检查传递进来的IThirdLoginParam
     *
     * @param param 传递进来的参数
     * @return 错误码，0 表示合法
     */
    public static int checkParam(IThirdLoginParam param) {
        if (param == null) {
            return ThirdPlatformAuthErrCode.CODE_NO_PARAM;
        }
        if (TextUtils.isEmpty(param.getAppKey())) {
            return ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY;
        }
        return ThirdPlatformAuthErrCode.CODE_SUCCESS;
    }
}
