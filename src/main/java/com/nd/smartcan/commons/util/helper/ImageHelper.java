/*
 * Reads an image file, subsampled by a power of two to roughly fit a target size and optionally
 * re-encoded as JPEG. It also writes a Bitmap to a path as JPEG.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读取与保存
 */
public class ImageHelper {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one instance.
     */
    private static ImageHelper sInstance;

    public static synchronized ImageHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImageHelper();
        }
        return sInstance;
    }

    /**
     * 读取图片，按 2 的幂缩小到宽不超过 width、高不超过 height
     * @param quality 0~100 时按该质量重新压缩为 JPEG，其余值保持解码结果
     * @throws FileNotFoundException 文件不存在或不是图片
     */
    public Bitmap getBitmapFromFile(File file, int width, int height, int quality) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while another halving would still reach the target on a limited side,
        // and a width or height of 0 or less means no limit. Example: 4000x3000, width 1000,
        // height 0 goes 1 to 2 to 4, then stops because 4000/8=500 is below 1000, so the image
        // decodes about 1000 wide.
        while ((width > 0 && options.outWidth / (sample * 2) >= width)
                || (height > 0 && options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // decodeFile returns null for content it cannot decode, which is reported with the same
        // exception type as a missing file.
        if (bitmap == null) {
            throw new FileNotFoundException("not an image: " + file.getPath());
        }
        // Compressing and decoding again bakes JPEG artifacts at this quality into the bitmap and
        // drops any transparency.
        if (quality >= 0 && quality <= 100) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            byte[] data = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /**
     * 以 JPEG 保存到 path
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        // The file is created or truncated before compress runs.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
