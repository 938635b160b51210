// Stand-in for the WeChat open SDK (third-party sign-in, can't be had): WeChat never comes to
// answer an auth request but as when the user cancels it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The request kind answered: 1 for SendAuth, 2 for SendMessageToWX. */
    public abstract int getType();
}
