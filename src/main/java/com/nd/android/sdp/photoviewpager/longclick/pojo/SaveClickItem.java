/*
 * Writes the shown picture to a new file in the app's external pictures directory and shows a
 * toast with either the saved path or a failure message.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.commons.util.helper.ImageHelper;

import java.io.File;
import java.io.IOException;

/**
 * 把大图存到应用的图片目录
 */
public class SaveClickItem implements ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photo_longclick_save);
    }

    @Override
    public void onClick(Context context, String url, Bitmap bitmap) {
        // When there is no bitmap there is nothing to save, and the same failure toast is shown.
        File file = bitmap == null ? null : save(context, bitmap);
        Toast.makeText(context, file == null ? context.getString(R.string.photo_longclick_save_failed)
                : context.getString(R.string.photo_longclick_saved, file.getPath()), Toast.LENGTH_SHORT).show();
    }

    /**
     * @return 存成的jpg文件，失败时为null
     */
    static File save(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is not available. A missing
        // directory is created, and if creating it fails the result is also null.
        if (dir == null || !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file name is IMG_ followed by the current millisecond clock value, then .jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            ImageHelper.saveBitmapToFile(bitmap, file.getPath());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
