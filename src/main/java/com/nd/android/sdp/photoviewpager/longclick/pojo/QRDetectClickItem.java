/*
 * Decodes a QR code from the shown picture with ZXing and acts on its text. An http or https link
 * opens in a browser and any other text appears in a dialog. A toast reports when no code is found
 * or when no browser can open the link.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;
import com.nd.app.factory.women.voice.R;

import java.util.Collections;

/**
 * 识别大图中的二维码：网址在浏览器中打开，其他内容显示出来
 */
public class QRDetectClickItem implements ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photo_longclick_qr_detect);
    }

    @Override
    public void onClick(Context context, String url, Bitmap bitmap) {
        // A null bitmap, meaning the picture has not loaded yet, is handled the same as a picture
        // with no code.
        String text = bitmap == null ? null : decode(bitmap);
        if (text == null) {
            Toast.makeText(context, R.string.photo_longclick_qr_not_found, Toast.LENGTH_SHORT).show();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.photo_longclick_no_browser, Toast.LENGTH_SHORT).show();
            }
        } else {
            new MaterialDialog.Builder(context).content(text).positiveText(android.R.string.ok).show();
        }
    }

    /**
     * @return 图中二维码的内容，没有二维码时为null
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, with rows packed at stride width; a 100 by 50 bitmap gives
        // 5000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // TRY_HARDER gives up speed for a more thorough search. Every ReaderException, such as
            // no code found or a failed checksum, becomes null.
            return new QRCodeReader().decode(binaryBitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
