/*
 * Action codes that tell the certificate detail menu items apart.
 */
package com.nd.hy.elearnig.certificate.sdk.config;

public final class Constant {

    /** 证书详情右上菜单：分享 */
    public static final int SHARE = 1;
    /** 证书详情右上菜单：下载 */
    public static final int DOWNLOAD = 2;

    private Constant() {
    }
}
