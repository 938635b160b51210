/*
 * Turns a failed wallet request into a short toast using the application context. Connectivity is
 * checked first, so with no network the generic network-error text is shown whatever the exception
 * says.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;

public class WalletUtils {

    /**
     * Toasts why a wallet request failed: no network, else the failure's message.
     */
    public static void showExceptionMessage(Exception e) {
        Context context = AppFactory.instance().getApplicationContext();
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, R.string.module_wallet_net_work_err, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
