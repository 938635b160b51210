// Stand-in for the WeChat open SDK (third-party sign-in and share, can't be had): WeChat never comes
// to answer a request but as when the user cancels it.
// An auth or share request is answered, on the main thread, to the handler last given to
// handleIntent (the page WeChat returns to) with ERR_USER_CANCEL and the request's state or
// transaction.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private IWXAPIEventHandler mHandler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                mHandler = handler;
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final BaseResp resp;
                if (req instanceof SendAuth.Req) {
                    resp = new SendAuth.Resp();
                    ((SendAuth.Resp) resp).state = ((SendAuth.Req) req).state;
                } else if (req instanceof SendMessageToWX.Req) {
                    resp = new SendMessageToWX.Resp();
                    ((SendMessageToWX.Resp) resp).transaction = ((SendMessageToWX.Req) req).transaction;
                } else {
                    return false;
                }
                if (mHandler == null) {
                    return false;
                }
                final IWXAPIEventHandler handler = mHandler;
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResp(resp);
                    }
                });
                return true;
            }
        };
    }
}
