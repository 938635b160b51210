/*
 * Contract for components that supply a channel page fragment for a channel code.
 */
package com.nd.sdp.android.module.mutual.common;

import android.support.v4.app.Fragment;

/**
 * 提供频道页面的组件：按频道编码交出频道页面
 */
public interface IChannelHelper {

    Fragment getChannelFragment(String channelCode);
}
