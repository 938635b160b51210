/*
 * Maps a component id to a dynamic feature module name and asks Play Core whether that module is
 * installed.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

/**
 * 组件与动态模块（split）的对应
 */
public final class DynamicModuleUtils {

    private DynamicModuleUtils() {
    }

    /**
     * @return 模块名：组件 id 中字母、数字以外的字符换成下划线
     */
    public static String componentId2ModuleName(String componentId) {
        // Example: com.nd.x.app becomes com_nd_x_app, and my-app becomes my_app.
        return componentId.replaceAll("[^A-Za-z0-9]", "_");
    }

    public static boolean isDynamicModuleInstalled(Context context, String componentId) {
        return SplitInstallManagerFactory.create(context).getInstalledModules().contains(componentId2ModuleName(componentId));
    }
}
