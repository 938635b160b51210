package com.nd.android.sdp.cordova.library.database;

/**
 * 与 com.nd.android.sdp.cordova.lib 的插件共用一张对应表：两者的缩放图放在同一个缓存目录
 */
public class DeviceDbUtil extends com.nd.android.sdp.cordova.lib.database.DeviceDbUtil {
}
