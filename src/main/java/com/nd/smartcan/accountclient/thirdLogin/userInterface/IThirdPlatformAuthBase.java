/*
 * Covers the authentication life cycle of one platform. doAuth starts authorization and reports
 * through the listener, while authorizeCallBack and handleIntent pass results coming back into the
 * activity. getLoginInfo and getUserInfoAfterAuth read the authorization results. Logout is either
 * asynchronous through a listener or synchronous, returning an error code.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;

/**
 * 一个第三方平台的认证：登录授权、登出与授权后的信息
 */
public interface IThirdPlatformAuthBase {
    void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException;

    IThirdPlatformLoginInfo getLoginInfo();

    IThirdPlatformUserInfo getUserInfoAfterAuth(Context context);

    void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener) throws ErrorParamException;

    /**
     * @return 错误码，0 为成功
     */
    int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo);

    /**
     * 需要在Activity的onActivityResult中调用，才能收到授权结果
     */
    void authorizeCallBack(int requestCode, int resultCode, Intent data);

    void recycle();

    /**
     * 平台回到本应用的页面时，把页面的 Intent 交给认证
     */
    void handleIntent(Activity activity, IThirdLoginParam param);
}
