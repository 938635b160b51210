/*
 * Holds the display names of the wallet's e-money and RMB currencies in one shared instance; the
 * getters return fixed defaults that nothing here changes.
 */
package com.nd.sdp.star.wallet.utils;

/**
 * The names the wallet shows for its two currencies.
 */
public class GlobalVariables {

    private static final GlobalVariables sInstance = new GlobalVariables();

    private String wallet_emoney_name = "E币";
    private String wallet_rmb_name = "人民币";

    public static GlobalVariables getInstance() {
        return sInstance;
    }

    public String getWallet_emoney_name() {
        return wallet_emoney_name;
    }

    public String getWallet_rmb_name() {
        return wallet_rmb_name;
    }
}
