package com.nd.sdp.im.common.utils.network;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * 网络状态（IM 公共库的名字，判断同 IM SDK 的 NetWorkUtils）
 */
public class NetworkUtils extends NetWorkUtils {
}
