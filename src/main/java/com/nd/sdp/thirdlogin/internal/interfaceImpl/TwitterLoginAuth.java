/*
 * Implements Twitter third-party login through the Twitter/Fabric SDK. doAuth initializes the SDK
 * with the param's app key and secret and starts authorization. On success it saves the user name,
 * user id, a token from TwitterUtil.getShowUser and an authed flag in the "authresult"
 * preferences, then notifies the listener. getLoginInfo and getUserInfoAfterAuth read those
 * preferences back, so they need the preferences opened by an earlier doAuth call. The host must
 * pass activity results to authorizeCallBack, and both logout paths clear cookies, the SDK session
 * and the stored flag and token.
 */
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.nd.sdp.thirdlogin.internal.TwitterUtil;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformUserInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;

public class TwitterLoginAuth implements IThirdPlatformAuthBase {

	private static final String TAG = "TwitterLoginAuth";

	private IThirdLoginParam mParam = null;

	private IThirdPlatformLoginListener mListener = null;

	private IThirdPlatformLoginInfo mILoginInfo = null;
	private IThirdPlatformUserInfo mIUserInfo = null;
	/**
	 * Set true on auth success, reloaded from the stored "authed" flag in authorizeCallBack, and
	 * reset to false on logout and recycle.
	 */
	private boolean mbAuthed = false;

	/**
	 * Created in doAuth and used again by authorizeCallBack, so that callback needs a doAuth call
	 * first.
	 */
	TwitterAuthClient authClient;
	/**
	 * Opened in doAuth and shared by the auth callback, getLoginInfo and getUserInfoAfterAuth.
	 */
	SharedPreferences mSharedPreferences;
	SharedPreferences.Editor mEditor;
	String resutToken;

	public TwitterLoginAuth(IThirdLoginParam pParam) {
		mParam = pParam;
	}

	@Override
	public void doAuth(Activity activity, IThirdPlatformLoginListener listener)
			throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
        }
        mListener = listener;

        // A missing or finishing activity is reported as a failure with action 1, and no
        // authorization is started.
        if (null == activity || activity.isFinishing()) {
            mListener.onFail(ThirdPlatformAuthErrCode.CODE_INVALID_ACTIVITY, 1, mParam);
        }else{
        	mSharedPreferences = activity.getSharedPreferences("authresult", Context.MODE_PRIVATE);
        	mEditor = mSharedPreferences.edit();
        	TwitterAuthConfig authConfig =  new TwitterAuthConfig(mParam.getAppKey(),
    	    		mParam.getAppSecret());
            // The SDK is initialized with this key and secret before the auth client is created
            // and used.
            Fabric.with(activity, new Twitter(authConfig));
            authClient = new TwitterAuthClient();

            authClient.authorize(activity, new Callback<TwitterSession>() {
    	    	
    	    	@Override
    	    	public void success(Result<TwitterSession> pResult) {
    				Logger.i(TAG, "Login twitter success");
    				// The name and id are only staged in the editor here; they are written
    				// together with the token at the commit below.
    				mEditor.putString("userName", pResult.data.getUserName());
    				mEditor.putString("userId", String.valueOf(pResult.data.getUserId()));
    				String userId = String.valueOf(pResult.data.getUserId());
    				String authToken = pResult.data.getAuthToken().token;
    				String authSecret = pResult.data.getAuthToken().secret;
    				// The stored token is whatever TwitterUtil.getShowUser returns from the id,
    				// OAuth token, secret and app credentials, not the raw OAuth token itself.
    				resutToken = TwitterUtil.getShowUser(userId, authToken, authSecret,
                            mParam.getAppKey(), mParam.getAppSecret());
    				mEditor.putString("token", resutToken);
    				mEditor.putBoolean("authed", true);
    				// commit writes synchronously before onSuccess, so getLoginInfo, which reads
    				// from preferences, sees the new id and token.
    				mEditor.commit();
    				mbAuthed = true;
                    mListener.onSuccess(getLoginInfo(), 1, mParam);
    			}
    			@Override
    			public void failure(TwitterException pE) {
    				Logger.w(TAG, "authorize failure:" + pE.getMessage());
    				// A null message is checked first so that contains is never called on null; a
    				// message containing "canceled" becomes onCancel, and any other error reports
    				// code 3.
    				if(pE.getMessage() == null){
    					mListener.onFail(3, 1, mParam);
    				} else {
        				if(pE.getMessage().contains("canceled")){
        					mListener.onCancel(1, mParam);     					
        				} else {
        					mListener.onFail(3, 1, mParam);      					
        				}        					    					
    				}

    			}
    	    });
        	
        }
	}

	@Override
	public IThirdPlatformLoginInfo getLoginInfo() {

        // Missing entries fall back to empty strings, so before any successful auth both the user
        // id and the token are "".
        mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
        				.setUserID(mSharedPreferences.getString("userId", ""))
        				.setAccessToken(mSharedPreferences.getString("token", ""))
        				.build();

		return mILoginInfo;
	}

	@Override
	public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {

        // Only the nickname comes from storage; the head image URL is always empty.
        mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder()
        				.setNickName(mSharedPreferences.getString("userName", ""))
			.setHeadImageUrl("")
        				.build();

		return mIUserInfo;
	}

	@Override
	public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo,
			IThirdPlatformLoginListener listener) throws ErrorParamException {

		if (listener == null) {
			throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_LISTENER);
		}
		mListener = listener;
		// The checks run in order (context, login info, then token), and the first one that fails
		// reports with action 2 and returns without logging out.
		if (context == null) {
			mListener.onFail(ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL, 2, mParam);
			return;
		}
		if (loginInfo == null) {
			mListener.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL, 2, mParam);
			return;
		}

		String strAccessToken = loginInfo.getAccessToken();
		if (TextUtils.isEmpty(strAccessToken)) {
			mListener
					.onFail(ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN, 2, mParam);
			return;
		}
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears WebView session cookies, then clears the SDK's active session both before and
		// after logOut.
		cookieManager.removeSessionCookie();
		Twitter.getSessionManager().clearActiveSession();
		Twitter.logOut();
		Twitter.getSessionManager().clearActiveSession();

		// Only "authed" and "token" are removed, so a later getLoginInfo still returns the old
		// user id with an empty token.
		context.getSharedPreferences("authresult", Context.MODE_PRIVATE).edit()
				.remove("authed").remove("token").commit();
		mbAuthed = false;
		mListener.onSuccess(loginInfo, 2, mParam);

	}

	@Override
	public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
		// Runs the same checks and steps as doLogout but returns the code instead of calling a
		// listener; CODE_SUCCESS is returned only when the logout steps ran.
		int result = ThirdPlatformAuthErrCode.CODE_SUCCESS;

		if (context == null) {
			result = ThirdPlatformAuthErrCode.CODE_CONTEXT_NULL;
		} else if (loginInfo == null) {
			result = ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NULL;
		} else {
			String strAccessToken = loginInfo.getAccessToken();
			if (TextUtils.isEmpty(strAccessToken)) {
				result = ThirdPlatformAuthErrCode.CODE_LOGIN_INFO_NO_TOKEN;
			} else {
				CookieSyncManager.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
				Twitter.getSessionManager().clearActiveSession();
				Twitter.logOut();
				Twitter.getSessionManager().clearActiveSession();

				context.getSharedPreferences("authresult", Context.MODE_PRIVATE).edit()
						.remove("authed").remove("token").commit();
				mbAuthed = false;

			}
		}
		return result;
	}
	
	@Override
	public void handleIntent(Activity activity, IThirdLoginParam pParam) {


	}


	@Override
	public void authorizeCallBack(int pRequestCode, int pResultCode, Intent pData) {


		// Hands the result to the SDK so it can call the success or failure callback set up in
		// doAuth, then reloads mbAuthed from the stored flag.
		authClient.onActivityResult(pRequestCode, pResultCode, pData);
		Logger.i(TAG, mSharedPreferences.getString("token", ""));
		mbAuthed = mSharedPreferences.getBoolean("authed", false);
		Logger.i(TAG, String.valueOf(mbAuthed));
		
	}

	@Override
	public void recycle() {

		// Clears the in-memory state only; stored preferences and the auth client are left as they
		// are.
		mbAuthed = false;
		mILoginInfo = null;
		mIUserInfo = null;
		mParam = null;
	}

    /**
     * 检查输入的参数是否合法
     * @param pParam
     * @return int 错误码，0 表示合法
     */
	public static int checkParam(IThirdLoginParam pParam) {

		// Checks run in order (param, key, secret); an empty secret returns code 4.
		if (null == pParam) {
			return ThirdPlatformAuthErrCode.CODE_NO_PARAM;
		}

		String strAppKey = pParam.getAppKey();
		if (TextUtils.isEmpty(strAppKey)) {
			return ThirdPlatformAuthErrCode.CODE_INVALID_APP_KEY;
		}

		String strAppSecret = pParam.getAppSecret();
		if (TextUtils.isEmpty(strAppSecret)) {
			return 4;
		}

		return ThirdPlatformAuthErrCode.CODE_SUCCESS;
	}

}
