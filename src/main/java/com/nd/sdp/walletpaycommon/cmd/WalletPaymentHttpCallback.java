package com.nd.sdp.walletpaycommon.cmd;

/**
 * The answer of a wallet request, given on the main thread.
 */
public interface WalletPaymentHttpCallback {

    void onHttpSuccess(Object response);

    void onHttpFail(Exception e);
}
