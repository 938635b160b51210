/*
 * Turns native results into strings handed back to script: a bitmap as Base64 JPEG text, and a
 * result/message pair through ProtocolUtils.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.util.Base64;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.ByteArrayOutputStream;

/**
 * 返回给 js 的数据
 */
public final class Utils {
    private Utils() {
    }

    /**
     * @return 图片的 JPEG 数据，Base64 编码
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90 of 100; NO_WRAP keeps the Base64 text on one line with no breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * @return {"result":result,"message":message}
     */
    public static String getErrorMessage(boolean result, String message) {
        return ProtocolUtils.getErrorMessage(result, message);
    }
}
