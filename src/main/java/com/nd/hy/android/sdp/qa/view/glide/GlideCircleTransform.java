/*
 * A Glide transformation that cuts the largest centred square from the bitmap and draws it as an
 * anti-aliased circle onto a square ARGB_8888 bitmap, reusing one from Glide's pool when the pool
 * has one.
 */
package com.nd.hy.android.sdp.qa.view.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形头像：取图片中间的正方形，裁成圆
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the shorter source side, not outWidth or outHeight: a 300x200 image
        // gives size 200, cropped from x=50, y=0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap square = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2,
                (toTransform.getHeight() - size) / 2, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id is just the class name, so Glide's cache treats every instance as the same
        // transformation.
        return getClass().getName();
    }
}
