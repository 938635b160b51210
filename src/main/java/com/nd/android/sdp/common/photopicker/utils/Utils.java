/*
 * Shrinks an image file by a power-of-two sample factor until its longest side is at most 1280,
 * and writes it as JPEG at quality 85.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Utils {
    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    private Utils() {
    }

    /**
     * 把图片src缩到最长边不超过1280，以JPEG存到dest
     */
    public static void scaleImage(Context context, String src, String dest) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        // Example: 4000x3000 tries 4000, then 2000, then 1000 at sample 4, giving about 1000x750.
        // An unreadable file reports size -1 and skips the loop.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + src);
        }
        File file = new File(dest);
        // Creates any missing folders of the destination before writing.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
