/*
 * Holds the wallet's two service base addresses in one shared instance, read through getters; the
 * values are fixed when the instance is built and nothing here changes them.
 */
package com.nd.sdp.star.wallet.utils;

/**
 * The wallet's service addresses (sent to the cloud setting).
 */
public class WalletEnv {

    private static final WalletEnv sInstance = new WalletEnv();

    private String mWalletHost = "https://wallet.example";
    private String mWalletProtocolHost = "https://wallet-protocol.example";

    public static WalletEnv getInstance() {
        return sInstance;
    }

    public String getmWalletHost() {
        return mWalletHost;
    }

    public String getmWalletProtocolHost() {
        return mWalletProtocolHost;
    }
}
