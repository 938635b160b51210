/*
 * Runs a WeChat login for the host app. doAuth builds the SDK handle through createAPI and sends
 * an authorization request tagged with a random state. onResp later receives the reply, checks
 * that state, and exchanges the returned code for tokens over HTTP through a RequestCommand. The
 * token result is stored in mILoginInfo and sets mbAuthed, which getUserInfoAfterAuth needs before
 * it checks the token and fetches the nickname. doLogout and doLogoutSync unregister the app and
 * clear mbAuthed, and recycle drops the held state; every listener call passes operation type 1
 * for auth or 2 for logout.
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
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * 微信方式认证类，包含登录、登出功能
 */
public class WeiXinLoginAuth implements IThirdPlatformAuthBase, IWXAPIEventHandler {

    private static final String TAG = "WeiXinLoginAuth";

    /**
     * Holds the app key and secret. checkParam rejects it when it is null or either value is
     * empty, and recycle sets it to null, after which createAPI returns CODE_NO_PARAM.
     */
    private IThirdLoginParam mParam;
    /**
     * Set to true only after a token exchange in onResp succeeds, and cleared by both logout paths
     * and recycle; getUserInfoAfterAuth returns null while it is false.
     */
    private boolean mbAuthed;
    /**
     * Built from a token-exchange response in onResp or refreshToken, and null until the first
     * exchange succeeds.
     */
    private IThirdPlatformLoginInfo mILoginInfo;
    /**
     * Last fetched profile; getUserInfoAfterAuth returns this cached value when it skips or fails
     * a refetch.
     */
    private IThirdPlatformUserInfo mIUserInfo;
    /**
     * Created lazily by createAPI or handleIntent and reused while non-null, so later calls do not
     * register the app again.
     */
    private IWXAPI mAPI;
    private IThirdPlatformLoginListener mListener;
    /**
     * Kept from doAuth so that doLogoutSync prefers it over the passed context when it has to
     * create the API.
     */
    private Activity mActivity;
    /**
     * State of the pending request. It is cleared when sending fails and consumed on every
     * successful reply, so a reply can match at most once.
     */
    private String mAuthState;

    /**
     * 构造器
     * @param loginParam 设置参数
     */
    public WeiXinLoginAuth(IThirdLoginParam loginParam){
        // No validation happens here; checkParam runs on each createAPI call instead.
        this.mParam = loginParam;
    }

    /**
     * 认证
     * @param activity 保存上下文
     * @param listener 回调
     * @throws ErrorParamException 参数错误异常
     */
    @Override
    public void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException {
        // A null listener throws instead of reporting, because no callback exists to receive the
        // error.
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;

        // 回调中的操作类型：1 为认证，2 为登出
        if (activity == null || activity.isFinishing()) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_INVALID_ACTIVITY, 1, mParam);
            return;
        }
        mActivity = activity;
        // Any non-zero result from checkParam, or CODE_NO_LISTENER, counts as failure; zero means
        // mAPI is ready to send.
        int iRet = createAPI(activity);
        if ( iRet != 0 ) {
            // 参数错误，回调结果
            mListener.onFail(iRet, 1, mParam);
        } else {
            //发送授权请求
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Each request gets a fresh state, and onResp rejects any reply whose state differs,
            // so a stale or unrelated reply cannot complete this login.
            mAuthState = newAuthState();
            req.state = mAuthState;
            boolean isSendReq = mAPI.sendReq(req);
            Log.d(TAG, "isSendReq "+isSendReq);
            // When sendReq returns false, no reply is expected, so the state is dropped at once.
            if (!isSendReq) {
                mAuthState = null;
                mListener.onFail(ThirdPlatformAuthErrCode.CODE_WEIXIN_APP_ERR, 1, mParam);
            }
        }
    }

    // 辅助函数Start

    /**
     * 生成授权请求的随机state
     * @return 十六进制字符串
     */
    private static String newAuthState() {
        // The 16 random bytes become 32 lowercase hex characters. Masking with 0xff keeps negative
        // bytes from sign-extending, so byte -1 formats as ff.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 创建API
     * @param context
     * @return
     */
    private int createAPI(Context context) {
        // 检查参数
        int iError = checkParam(mParam);
        // Parameter errors are returned before the listener check, so they take precedence over
        // CODE_NO_LISTENER.
        if (iError != 0) {
            //参数检查错误
            return iError;
        }

        iError = ThirdPlatformAuthErrCode.CODE_SUCCESS;
        // 检查回调
        if (mListener == null) {
            iError = ThirdPlatformAuthErrCode.CODE_NO_LISTENER;
        } else {
            // 创建API
            if (mAPI == null) {
                //通过WXAPIFactory工厂，获取IWXAPI的实例
                mAPI = WXAPIFactory.createWXAPI(context, mParam.getAppKey(), false);

                //将应用的appId注册到微信
                mAPI.registerApp(mParam.getAppKey());

                //注意：
                //第三方开发者如果使用透明界面来实现WXEntryActivity，需要调用handleIntent将该应用的intent传递给微信SDK，否则是收不到回调的
                if (context instanceof Activity) {
                    // Feeds the activity's launching intent to the SDK, so a reply carried by that
                    // intent reaches onResp; a non-activity context skips this step.
                    mAPI.handleIntent(((Activity) context).getIntent(), this);
                }
            }
        }
        return iError;
    }

    /**
     * 检查参数类型
     * @param loginParam 第三方登录参数类
     * @return
     */
    public static int checkParam(IThirdLoginParam loginParam) {
        // Checks run in the order param, app key, app secret, and the first failure's code is
        // returned, so an empty key hides an empty secret.
        if (loginParam == null) {
            return ThirdPlatformAuthErrCode.CODE_NO_PARAM;
        }

        String strAppKey = loginParam.getAppKey();
        if (TextUtils.isEmpty(strAppKey)) {
            return ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY;
        }

        String strAppSecret = loginParam.getAppSecret();
        if (TextUtils.isEmpty(strAppSecret)) {
            return ThirdPlatformAuthErrCode.CODE_INVALID_APP_SECRET;
        }

        return ThirdPlatformAuthErrCode.CODE_SUCCESS;
    }
    // 辅助函数End

    /**
     *
     * 获取认证信息，建议在OnSuccess回调以后调用，否则信息不全或者抛异常
     * @return
     */
    @Override
    public IThirdPlatformLoginInfo getLoginInfo() {
        // Stays null until a token exchange succeeds. It is not cleared by logout, only by
        // recycle.
        return mILoginInfo;
    }

    /**
     * 获取用户附加信息，建议在OnSuccess回调以后调用，否则信息不全或者抛异常
     * @param context 上下文
     * @return
     */
    @Override
    public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {
        IThirdPlatformUserInfo iUserInfo = null;

        // Returns null rather than the cached profile when not authorized; context is only checked
        // for null.
        if ( !mbAuthed || context == null ) {
            return iUserInfo;
        }

        String openId = mILoginInfo.getUserID();
        String accessToken = mILoginInfo.getAccessToken();
        // Returns the cached profile, possibly null, when the stored login has no open id or
        // token.
        if (mAPI == null || TextUtils.isEmpty(openId) ||  TextUtils.isEmpty(accessToken)) {
            // 未授权
            return mIUserInfo;
        }
        // 检查用户信息是否有效
        if (!isAccessTokenValid()) {
            return mIUserInfo;
        }

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+accessToken+"&openid="+openId;
        ClientResource cr = new ClientResource(url);
        try {
            // Only nickname is read, and a missing field gives an empty nickname. A parse or
            // request error leaves the previous mIUserInfo in place and returns it.
            JSONObject  jsonObj = new JSONObject(cr.get());
            String nickName = jsonObj.optString("nickname", "");
            mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder()
                    .setNickName(nickName)
                    .build();
        } catch (JSONException e) {
            // 数据错误
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return mIUserInfo;
    }

    /**
     * 登出
     * @param listener 回调
     * @param loginInfo 用户信息
     * @throws ErrorParamException 参数异常
     */
    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;

        // 检查参数
        if (context == null) {
            // Type 2 marks logout in the listener callbacks.
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL, 2, mParam);
            return;
        }

        // 检查参数
        if (loginInfo == null) {
            // 用户信息错误
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL, 2, mParam);
            return;
        }

        // The token is only checked for presence and is not sent anywhere during logout.
        String strAccessToken = loginInfo.getAccessToken();
        if (TextUtils.isEmpty(strAccessToken)) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN, 2, mParam);
            return;
        }

        // 判断API是否有效
        int iRet = createAPI(context);
        if ( iRet != 0 ) {
            // 参数错误，回调结果
            mListener.onFail(iRet, 2, mParam);
            return;
        }

        // mILoginInfo is kept, and only mbAuthed is cleared, so getLoginInfo still returns the old
        // data.
        mAPI.unregisterApp();
        mbAuthed = false;

        // Echoes back the passed loginInfo, not mILoginInfo.
        mListener.onSuccess(loginInfo, 2, mParam);
    }

    /**
     * Synchronous form of doLogout that returns the error code instead of calling a listener.
     * createAPI still requires mListener, so it returns CODE_NO_LISTENER until doAuth or doLogout
     * has set one.
     */
    @Override
    public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
        // 检查参数
        if (context == null) {
            return ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL;
        }

        // 检查参数
        if (loginInfo == null) {
            // 用户信息错误
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL;
        }

        String strAccessToken = loginInfo.getAccessToken();
        if (TextUtils.isEmpty(strAccessToken)) {
            return ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN;
        }

        // 判断API是否有效
        int iRet;
        // Prefers the activity from doAuth so that createAPI can pass its intent to the SDK; this
        // matters only while mAPI is still null.
        if ( mActivity != null ) {
            iRet = createAPI(mActivity);
        } else {
            iRet = createAPI(context);
        }

        if ( iRet != 0 ) {
            // 参数错误
            return iRet;
        }

        mAPI.unregisterApp();
        mbAuthed = false;

        return ThirdPlatformAuthErrCode.CODE_SUCCESS;
    }

    /**
     *认证回调，仅用于第三方登录界面设置回调请调用
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 第三方平台自助回收资源，不一定需要实现
     */
    @Override
    public void recycle() {
        // 清理内部数据
        this.mbAuthed = false;
        this.mILoginInfo = null;
        this.mIUserInfo = null;
        // mListener is not cleared here, so a later call can still report through the last
        // listener.
        this.mParam = null;
        this.mAPI = null;
        this.mActivity = null;
        this.mAuthState = null;
    }

    /**
     * Lets the host forward an activity's intent to the SDK so replies reach onResp. It creates
     * the API from mParam's app key when mAPI is null.
     */
    @Override
    public void handleIntent(Activity activity, IThirdLoginParam loginParam) {
        if (mAPI == null) {
            //通过WXAPIFactory工厂，获取IWXAPI的实例
            mAPI = WXAPIFactory.createWXAPI(activity, mParam.getAppKey(), false);

            //将应用的appId注册到微信
            mAPI.registerApp(mParam.getAppKey());
        }
        // Dispatches the current intent on every call, even when mAPI already existed.
        mAPI.handleIntent(activity.getIntent(), this);
    }

    //实现IWXAPIEventHandler接口，微信发送的请求将回调到onReq方法，且发送到微信请求的响应结果将回调到onResp方法
    @Override
    public void onReq(BaseReq baseReq) {
        // 平台发送来的请求
        Log.d(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp");
        //微信发送的授权请求的响应结果
        switch (baseResp.getType()){
            case 1:
                // 登录授权
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                        // The state is consumed before the comparison, so a repeated reply fails
                        // the check.
                        String expectedState = mAuthState;
                        mAuthState = null;
                        if (expectedState == null || !expectedState.equals(resp.state)) {
                            mListener.onFail(ThirdPlatformAuthErrCode.CODE_WEIXIN_APP_ERR, 1, mParam);
                            break;
                        }
                        //获取到授权的临时票据code
                        final String code = resp.code;
                        // The one-time code is exchanged together with the app key and secret.
                        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+mParam.getAppKey()+
                                "&secret="+mParam.getAppSecret()+
                                "&code="+ code +
                                "&grant_type=authorization_code";

                        // The exchange runs as a RequestCommand, and its callback reports success
                        // or failure to the listener with type 1.
                        new RequestCommand<JSONObject>() {
                            @Override
                            public JSONObject execute() throws Exception {
                                ClientResource cr = new ClientResource(url);
                                JSONObject jsonObject = new JSONObject(cr.get());
                                return jsonObject;
                            }
                        }.post(new CommandCallback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Log.d(TAG, "onSuccess");
                                try {
                                    // getString and getLong throw when a field is absent, so an
                                    // error body without these fields ends in the JSONException
                                    // branch and reports failure.
                                    final String openId = result.getString("openid");
                                    final  String accessToken = result.getString("access_token");
                                    final String refreshToken = result.getString("refresh_token");
                                    final long lExpireIn = result.getLong("expires_in");
                                    // A zero expiry counts as failure, just like an empty id or
                                    // token.
                                    if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) ||TextUtils.isEmpty(refreshToken) || lExpireIn == 0) {
                                        mListener.onFail(ThirdPlatformAuthErrCode.CODE_WEIXIN_APP_ERR, 1, mParam);
                                        return;
                                    }
                                    // The invalid time is now plus expires_in converted to ms; for
                                    // example, 7200 seconds sets it 7,200,000 ms after the current
                                    // time.
                                    mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                                            .setUserID(openId)
                                            .setAccessToken(accessToken)
                                            .setRefreshToken(refreshToken)
                                                    //将过期时间转换为ms
                                            .setInvalidTime(System.currentTimeMillis()+(lExpireIn * 1000))
                                            .build();
                                    // mbAuthed is set before notifying, so the listener can call
                                    // getUserInfoAfterAuth right away.
                                    mbAuthed = true;
                                    mListener.onSuccess(mILoginInfo, 1, mParam);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mListener.onFail(ThirdPlatformAuthErrCode.CODE_WEIXIN_APP_ERR, 1, mParam);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                Log.d(TAG, "onFail");
                                e.printStackTrace();
                                mListener.onFail(ThirdPlatformAuthErrCode.CODE_WEIXIN_APP_ERR, 1, mParam);
                            }
                        });

                        break;
                    // Cancellation calls onCancel, not onFail.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //取消授权
                        mListener.onCancel(1, mParam);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    default:
                        //授权错误，平台错误码加偏移后回调
                        int iCode = baseResp.errCode + 1000000;
                        mListener.onFail(iCode, 1, mParam);
                        break;
                }
                break;
        }
    }

    /**
     * 用refresh token刷新访问access token。
     */
    private void refreshToken() {
        // Requires mILoginInfo to be non-null. It parses the response like the first exchange, but
        // failures are only logged and leave mbAuthed and the listener untouched, while a complete
        // result replaces mILoginInfo.
        String refreshToken = mILoginInfo.getRefreshToken();
        String appId = mParam.getAppKey();
        if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(appId)) {
            return;
        }
        // Only the app id and refresh token are sent, with no secret.
        final String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+appId+
                "&grant_type=refresh_token&refresh_token="+refreshToken;
        new RequestCommand<JSONObject>() {
            @Override
            public JSONObject execute() throws Exception {
                ClientResource cr = new ClientResource(url);
                JSONObject jsonObject = new JSONObject(cr.get());
                return jsonObject;
            }
        }.post(new CommandCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    final String openId = result.getString("openid");
                    final  String accessToken = result.getString("access_token");
                    final String refreshToken = result.getString("refresh_token");
                    final long lExpireIn = result.getLong("expires_in");
                    // An incomplete result keeps the existing login info.
                    if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) ||TextUtils.isEmpty(refreshToken) || lExpireIn == 0) {
                        return;
                    }
                    mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                            .setUserID(openId)
                            .setAccessToken(accessToken)
                            .setRefreshToken(refreshToken)
                                    //将过期时间转换为ms
                            .setInvalidTime(System.currentTimeMillis()+(lExpireIn * 1000))
                            .build();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 验证授权是否有效
     * @return 有效是返回true
     */
    private boolean isAccessTokenValid() {
        // Queries the auth endpoint and treats only errcode 0 as valid; an empty token or id, a
        // missing errcode, a parse error or a request error all yield false.
        String accessToken = mILoginInfo.getAccessToken();
        String openId = mILoginInfo.getUserID();

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            return false;
        }
        String url = "https://api.weixin.qq.com/sns/auth?access_token="+accessToken+"&openid="+openId;
        ClientResource cr = new ClientResource(url);
        try {
            JSONObject jsonObject = new JSONObject(cr.get());
            int errorCode = jsonObject.getInt("errcode");
            if (errorCode == 0 ) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return false;
    }
}
