/*
 * Scales an image file down for storage. It first reads only the bounds, then picks a power-of-two
 * sample size, decodes with it and writes JPEG at quality 85, reporting any failure as
 * ScaleException.
 */
package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public final class Utils {
    /** 缩放后长边的上限 */
    public static final int MAX_SIDE = 1280;

    private Utils() {
    }

    /**
     * 把 src 的图片按 2 的幂缩小到长边不超过 MAX_SIDE，以 JPEG 存到 dest
     * @throws ScaleException src 不是可读的图片或 dest 写不了
     */
    public static void scaleImage(Context context, String src, String dest) throws ScaleException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight; an unreadable
        // file leaves them non-positive.
        BitmapFactory.decodeFile(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new ScaleException("not an image: " + src);
        }
        int sample = 1;
        // Example: for a 4000x3000 image, 4000/1 and 4000/2 exceed 1280 but 4000/4=1000 does not,
        // so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new ScaleException("can not decode " + src);
        }
        try {
            FileOutputStream out = new FileOutputStream(dest);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                // The stream closes even when compress throws, and a failure while closing is
                // reported as a write error too.
                out.close();
            }
        } catch (IOException e) {
            throw new ScaleException("can not write " + dest, e);
        }
    }
}
