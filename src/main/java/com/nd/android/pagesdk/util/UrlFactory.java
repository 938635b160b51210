/*
 * Puts the service name and environment into a fixed host pattern that ends in "/", so callers can
 * append paths directly.
 */
package com.nd.android.pagesdk.util;

/**
 * 各服务在一个运行环境（G_app_config 的 env）中的地址
 */
public class UrlFactory {

    public static String getUrl(String service, String environment) {
        return "https://" + service + ".env" + environment + ".example/";
    }
}
