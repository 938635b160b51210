// Stand-in for the WeChat open SDK (third-party sign-in, can't be had): WeChat never comes to
// answer an auth request but as when the user cancels it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
