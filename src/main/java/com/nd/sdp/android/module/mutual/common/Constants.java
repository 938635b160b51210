package com.nd.sdp.android.module.mutual.common;

public final class Constants {

    /** 频道页面 arguments 中的 ChannelInfo */
    public static final String CHANNEL_INFO = "channel_info";

    private Constants() {
    }
}
