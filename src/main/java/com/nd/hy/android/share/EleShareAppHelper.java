/*
 * Holds one process-wide switch that chooses QR-code sharing, in an eagerly created singleton.
 */
package com.nd.hy.android.share;

/**
 * 分享的开关：课程分享是否以二维码分享
 */
public final class EleShareAppHelper {

    private static final EleShareAppHelper INSTANCE = new EleShareAppHelper();

    /**
     * volatile, so a value set on one thread is seen by reads on others; false by default.
     */
    private volatile boolean mShareQrcode;

    private EleShareAppHelper() {
    }

    public static EleShareAppHelper getInstance() {
        return INSTANCE;
    }

    public boolean isShareQrcode() {
        return mShareQrcode;
    }

    public void setShareQrcode(boolean shareQrcode) {
        mShareQrcode = shareQrcode;
    }
}
