/*
 * Serializable value carrying a channel's display name, set once at construction.
 */
package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

/**
 * 频道信息：频道页面以 Constants.CHANNEL_INFO 放在 arguments 中，频道的标签页以其名称为标题
 */
public class ChannelInfo implements Serializable {

    private final String mName;

    public ChannelInfo(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
