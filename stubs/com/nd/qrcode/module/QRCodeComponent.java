// Stand-in for the platform's QR code component (com.nd.social.qr-code), which the first commit does not
// hold: it answers the one event the e-learning share calls, qrcode_encode, by encoding the content
// through ZXing (com.google.zxing:core). It scans nothing and has no pages.
package com.nd.qrcode.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class QRCodeComponent extends ComponentBase {

    public static final String EVENT_ENCODE = "qrcode_encode";

    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), EVENT_ENCODE, getId(), "encode", true);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * content (text) and size (pixels) in; "result" true with "image" (the QR code bitmap), or false.
     */
    public MapScriptable encode(Context context, MapScriptable param) {
        MapScriptable<String, Object> answer = new MapScriptable<>();
        try {
            int size = ((Number) param.get("size")).intValue();
            BitMatrix matrix = new QRCodeWriter().encode((String) param.get("content"), BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            answer.put("image", Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
            answer.put("result", true);
        } catch (WriterException | RuntimeException e) {
            answer.put("result", false);
        }
        return answer;
    }
}
