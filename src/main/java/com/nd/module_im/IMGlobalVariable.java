package com.nd.module_im;

/**
 * IM界面的全局变量：当前登录用户（IMComponent在初始化与登录时设置）
 */
public class IMGlobalVariable {
    private static String sCurrentUri;

    /**
     * @return 当前用户的uri（uid），未登录时为null
     */
    public static String getCurrentUri() {
        return sCurrentUri;
    }

    public static void setCurrentUri(String currentUri) {
        sCurrentUri = currentUri;
    }
}
