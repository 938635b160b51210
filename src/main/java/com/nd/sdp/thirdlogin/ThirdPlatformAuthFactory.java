/*
 * Picks and builds the login handler for the platform named in a login parameter. The platform
 * type is compared case-insensitively against five fixed strings. The matching handler's static
 * checkParam validates the parameter first, and a nonzero code is thrown as ErrorParamException,
 * so a handler is only constructed from a parameter that passed its own check. Unknown and empty
 * types are both rejected with CODE_UNSUPPORTED_PLATFORM.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.sdp.thirdlogin.internal.interfaceImpl.FacebookLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.QQLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.SinaWeiboLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.TwitterLoginAuth;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.WeiXinLoginAuth;
import com.nd.smartcan.accountclient.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdPlatformAuthErrCode;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;

/**
 * 第三方登录Handler工厂类
 *
 */
public class ThirdPlatformAuthFactory implements IThirdPlatformAuthFactory {
    @Override
    public IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam loginParam) throws ErrorParamException {
        IThirdPlatformAuthBase base = null;
        if (loginParam == null) {
            // The same code checkParam returns for a null parameter.
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_NO_PARAM);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing platform type falls to the
        // final else rather than raising a NullPointerException in the comparisons below.
        if(!TextUtils.isEmpty(loginParam.getPlatformType())) {
            // equalsIgnoreCase lets callers pass any casing; for example "QQ" or "Qq" both select
            // QQLoginAuth.
            if (loginParam.getPlatformType().equalsIgnoreCase("sinawb")) {
                // A result of 0 means the parameter passed; for this platform checkParam also
                // requires a redirect URL, so an empty one throws CODE_INVALID_REDIRECT_URL here
                // instead of surfacing later in doAuth.
                int iRet = SinaWeiboLoginAuth.checkParam(loginParam);
                if (iRet != 0) {
                    throw new ErrorParamException(iRet);
                }
                base = new SinaWeiboLoginAuth(loginParam);
            } else if (loginParam.getPlatformType().equalsIgnoreCase("qq")) {
                int iRet = QQLoginAuth.checkParam(loginParam);
                if (iRet != 0) {
                    throw new ErrorParamException(iRet);
                }
                base = new QQLoginAuth(loginParam);
            } else if (loginParam.getPlatformType().equalsIgnoreCase("weixin")) {
                int iRet = WeiXinLoginAuth.checkParam(loginParam);
                if (iRet != 0) {
                    throw new ErrorParamException(iRet);
                }
                base = new WeiXinLoginAuth(loginParam);
            } else if (loginParam.getPlatformType().equalsIgnoreCase("facebook")) {
                int iRet = FacebookLoginAuth.checkParam(loginParam);
                if (iRet != 0) {
                    throw new ErrorParamException(iRet);
                }
                base = new FacebookLoginAuth(loginParam);
            } else if (loginParam.getPlatformType().equalsIgnoreCase("twitter")) {
                int iRet = TwitterLoginAuth.checkParam(loginParam);
                if (iRet != 0) {
                    throw new ErrorParamException(iRet);
                }
                base = new TwitterLoginAuth(loginParam);
            } else {
                // A non-empty type matching none of the five names, such as "wechat", ends here.
                throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_UNSUPPORTED_PLATFORM);
            }
            return base;
        }else{
            throw new ErrorParamException(ThirdPlatformAuthErrCode.CODE_UNSUPPORTED_PLATFORM);
        }

    }
}
