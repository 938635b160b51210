/*
 * Helpers for the user-center component: read its configured properties with environment
 * fallbacks, check connectivity, and pick a readable message from an AccountException.
 */
package com.nd.sdp.uc.adapter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.nd.sdp.uc.adapter.UcComponentConst;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 用户中心组件的工具方法：组件属性、网络状态与错误信息
 */
public final class UcComponentUtils {

    private UcComponentUtils() {
    }

    /**
     * @return 用户中心组件的属性，没有时为 defaultValue
     */
    public static String getServiceProperty(String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(UcComponentConst.COMPONENT_ID);
        // A missing component config bean falls back to defaultValue, the same as a missing key
        // does.
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    /**
     * @return 登录所用的组织名，不限组织时为空串
     */
    public static String getPropertyOrgName() {
        // Lookup order: the component's org_name property, then the environment org_name, then an
        // empty string.
        return getServiceProperty("org_name", AppFactory.instance().getEnvironment("org_name", ""));
    }

    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /**
     * @return 图形验证码服务的应用 id，没有单独配置时为应用的 id
     */
    public static String getCaptchaAppId() {
        // Falls back to the environment appid, which may itself be empty.
        return getServiceProperty("captcha_app_id", getAppId());
    }

    /**
     * @return 网络是否已连接
     */
    public static boolean JudgeNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return 服务端给出的错误信息，没有时为异常的信息
     */
    public static String getErrorMessage(Context context, AccountException ex) {
        // An empty server message is skipped; the result may still be null if the exception has no
        // message.
        if (ex.getErrorInfo() != null && !TextUtils.isEmpty(ex.getErrorInfo().getMessage())) {
            return ex.getErrorInfo().getMessage();
        }
        return ex.getMessage();
    }
}
