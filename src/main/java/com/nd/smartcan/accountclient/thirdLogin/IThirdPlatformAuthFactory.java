/*
 * Maps a set of login parameters to the authentication handler for their platform type, and may
 * throw ErrorParamException with a code when the parameters do not fit.
 */
package com.nd.smartcan.accountclient.thirdLogin;

import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformAuthBase;

/**
 * 第三方登录Handler工厂：按登录参数的平台类型给出该平台的认证类
 */
public interface IThirdPlatformAuthFactory {
    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam loginParam) throws ErrorParamException;
}
