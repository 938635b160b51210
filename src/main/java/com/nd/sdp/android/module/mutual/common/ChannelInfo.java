package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

/**
 * 频道信息：频道页面以 Constants.CHANNEL_INFO 放在 arguments 中
 */
public class ChannelInfo implements Serializable {

    private final String mName;

    public ChannelInfo(String name) {
        mName = name;
    }
}
