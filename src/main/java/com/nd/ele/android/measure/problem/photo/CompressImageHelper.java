/*
 * Re-encodes an image as JPEG, lowering the quality in steps of 10 until it fits the byte limit or
 * reaches the minimum. The result is written to the app cache directory, and the new path is
 * returned.
 */
package com.nd.ele.android.measure.problem.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hy.android.commons.util.Ln;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：降低 JPEG 质量直到不超过给定大小，存入缓存目录
 */
public final class CompressImageHelper {

    /**
     * The loop stops at this quality even if the output is still larger than maxBytes.
     */
    private static final int MIN_QUALITY = 10;

    private CompressImageHelper() {
    }

    /**
     * @return 压缩后的文件路径，图片读不出或写不了时为 null
     */
    public static String CompressImage(Context context, String srcPath, int maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: 100 gives 250 KB, 90 gives 180 KB, 80 gives 140 KB, and with maxBytes of 150 KB
        // quality 80 is kept. At quality 10 the file is written whatever its size.
        while (out.size() > maxBytes && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The name combines a prefix, the current millis and the source file name, so the original
        // extension is kept even though the bytes are JPEG.
        File file = new File(context.getCacheDir(), "hyee_" + System.currentTimeMillis() + "_" + new File(srcPath).getName());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.writeTo(fos);
            } finally {
                // Closed in finally so the stream is released even when writeTo fails; that
                // failure is then logged and null is returned.
                fos.close();
            }
        } catch (IOException e) {
            Ln.e(e, "compress %s", srcPath);
            return null;
        }
        return file.getPath();
    }
}
