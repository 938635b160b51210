// Stand-in for the WeChat open SDK (third-party sign-in and share, can't be had): WeChat never comes
// to answer a request but as when the user cancels it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
        public String transaction;

        @Override
        public int getType() {
            return 2;
        }
    }
}
