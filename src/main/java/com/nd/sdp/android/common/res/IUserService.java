/*
 * Its one implementation shown here, UcUserService, is registered through the service-loader
 * annotation.
 */
package com.nd.sdp.android.common.res;

/**
 * 提供当前用户，FontPref 按用户保存字号
 */
public interface IUserService {

    String getUserId();
}
