/*
 * Static settings that any code may change at run time; sGetRolesUrl starts as null.
 */
package com.nd.android.sdp.extend.appbox_ui;

/**
 * 应用箱组件的设置：是否显示搜索栏，取用户角色的地址（为空时不分角色取应用列表）。
 * G_app_announce 不声明应用箱组件，两项保持默认值
 */
public class AppboxComponent {

    public static boolean sShowSearchBar = false;

    public static String sGetRolesUrl;
}
