/*
 * Shows the image at the path extra and, when the button is pressed, saves a centred square crop
 * of it and returns that file's path as the result. onCreate decodes the bitmap into mBitmap,
 * which clip then reads. When decoding or saving fails, the activity finishes with
 * RESULT_CANCELED.
 */
package com.nd.sdp.commonfeatures.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.MafFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪图片：显示 "primary_bitmap_path" 的图片，确定后裁出居中的正方形，
 * 以 "clip_path" 返回裁剪结果的路径
 */
public class ClipPictureActivity extends Activity {
    public static final String KEY_PATH = "primary_bitmap_path";
    public static final String KEY_RESULT_PATH = "clip_path";

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(KEY_PATH));
        // Without a bitmap there is nothing to show or clip, so the activity ends at once; the
        // return keeps the layout from being built.
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(mBitmap);
        root.addView(imageView);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
        // Added after the image, so the button is drawn on top of it at the bottom centre.
        root.addView(ok, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void clip() {
        // The side is the shorter edge and the offsets centre the square: a 400x300 image gives
        // side 300 and origin (50, 0); for 401x300 integer division still gives 50.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap clipped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                (mBitmap.getHeight() - side) / 2, side, side);
        File file = MafFileUtil.generateFilePath("jpg");
        try {
            ImageHelper.saveBitmapToFile(clipped, file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT_PATH, file.getPath()));
        finish();
    }
}
