package com.nd.smartcan.appfactory.component;

/**
 * 页面给宿主的状态栏颜色
 */
public interface IStatusBarInterface {
    /**
     * @return 状态栏颜色，0为宿主默认
     */
    int getStatusBarColor();
}
