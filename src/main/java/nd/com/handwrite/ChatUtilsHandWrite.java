/*
 * Static helpers for hand-writing: toasts, bitmap recycling, cropping and down-scaling, JPEG
 * saving, and loading a picture sized to a view. Loading runs scaleBitmap, which reads the bounds
 * and EXIF orientation, picks a power-of-two sample size with calculateInSampleSize, decodes and
 * rotates through decodeBitmapByOrientation, then scales to fit. Most bitmap helpers recycle the
 * bitmap they are given and return another, so callers must drop their reference to the input.
 * getDrawArea crops a drawing to its ink, and getSaveFile picks the output file.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.android.skin.loader.SkinManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatUtilsHandWrite {

    public ChatUtilsHandWrite() {
    }

    /**
     * Skips the toast when the context is null.
     */
    public static void toast(Context ct, String msg) {
        if (ct != null)
            Toast.makeText(ct, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int msgId) {
        if (context != null)
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or already recycled bitmap is left alone, so calling this twice on one bitmap is
     * harmless.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }

    }

    public static boolean isSdCardExist() {
        // Compares against the literal value of Environment.MEDIA_MOUNTED, so any other state,
        // including a read-only mount, gives false.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Width and height act as right and bottom edges, so x=10 and width=110 crop 100 pixels wide.
     * The crop is clamped to the bitmap, the input is recycled, and the crop goes through the int
     * overload with its own size as the limit.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, float x, float width, float y, float height) {
        Bitmap retBitmap;
        if (bitmap == null) {
            retBitmap = null;
        } else {
            float newWidth = width - x;
            float newHight = height - y;
            if (newWidth < 1.0F) {
                newWidth = 1.0F;
            }

            if (newHight < 1.0F) {
                newHight = 1.0F;
            }

            if (x == 0.0F) {
                x = 1.0F;
            }

            if (y == 0.0F) {
                y = 1.0F;
            }

            // Shrinks the crop so it ends inside the bitmap, since createBitmap throws for a
            // region past the edge.
            if (y + newHight > (float) bitmap.getHeight()) {
                newHight = (float) bitmap.getHeight() - y;
            }

            if (x + newWidth > (float) bitmap.getWidth()) {
                newWidth = (float) bitmap.getWidth() - x;
            }

            Bitmap cuttedBitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) newWidth, (int) newHight);
            recycleBitmap(bitmap);
            int newW = (int) newWidth;
            if (newW < 1) {
                newW = 1;
            }

            int newH = (int) newHight;
            if (newH < 1) {
                newW = 1;
            }

            retBitmap = resizeBitmap(cuttedBitmap, newW, newH);
        }

        return retBitmap;
    }

    /**
     * Fits the bitmap inside width by height, keeping the aspect ratio, flooring each derived side
     * and never going below 1 pixel. A bitmap strictly smaller on both sides is returned as is.
     * Otherwise the input is recycled.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        Bitmap retBitmap;
        int originalWidth;
        if (bitmap == null) {
            retBitmap = null;
        } else {
            originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            if (originalWidth < width && originalHeight < height) {
                retBitmap = bitmap;
            } else {
                int newWidth = originalWidth;
                int newHeight = originalHeight;
                double ratio;
                // Example: 800x600 into 400x400 gives ratio 2, so the size becomes 400x300 and the
                // height pass does nothing.
                if (originalWidth > width) {
                    newWidth = width;
                    ratio = originalWidth * 1.0 / width;
                    newHeight = (int) Math.floor(originalHeight / ratio);
                }

                // This branch scales further from the size the width branch left.
                if (newHeight > height) {
                    // Example: 300x900 into 400x400 skips the width pass. Ratio 2.25 then gives
                    // 400 high and floor(300/2.25) = 133 wide.
                    ratio = newHeight * 1.0 / height;
                    newHeight = height;
                    newWidth = (int) Math.floor(newWidth / ratio);
                }

                if (newWidth < 1) {
                    newWidth = 1;
                }

                if (newHeight < 1) {
                    newHeight = 1;
                }

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                recycleBitmap(bitmap);
                retBitmap = resizedBitmap;
            }
        }

        return retBitmap;
    }

    /**
     * Writes a JPEG at quality 100 and returns whether compress succeeded. The file is created or
     * truncated before the recycled check. The finally block still closes the stream after that
     * early return, and exceptions give false.
     */
    public static boolean saveBitmap(File file, Bitmap bmp) {
        boolean isSaved = false;
        if (bmp != null) {
            BufferedOutputStream bos = null;

            try {
                bos = new BufferedOutputStream(new FileOutputStream(file), 8192);
                if (bmp.isRecycled()) {
                    return false;
                }

                isSaved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return isSaved;
    }

    /**
     * Returns a power-of-two sample size, or 1 when the image fits or any size is zero. The side
     * that limits the fit is picked by comparing aspect ratios, and the size doubles from 2 until
     * that side divided by it is no larger than the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int realOutSize;
        int outSize;
        if ((height > reqHeight || width > reqWidth) && width != 0 && height != 0 && reqHeight != 0 && reqWidth != 0) {
            inSampleSize = 2;
            float rheight = (float) height / (float) width;
            float reqR = (float) reqHeight / (float) reqWidth;
            if (rheight > reqR) {
                outSize = reqHeight;
                realOutSize = height;
            } else {
                outSize = reqWidth;
                realOutSize = width;
            }

            int halfSize = realOutSize / inSampleSize;

            // Example: 4000x3000 into 1000x1000 is limited by width. 4000/2 = 2000 > 1000 gives 4,
            // and 4000/4 = 1000 stops, so the decode is about 1000x750. Starting at 2 halves even
            // an image just 1 pixel too wide.
            while (halfSize > outSize) {
                inSampleSize *= 2;
                halfSize = realOutSize / inSampleSize;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns null when the view has zero size or the path is null, the latter with a toast.
     * Padding comes off the top and bottom only.
     */
    public static Bitmap loadBitmapToFitView(String path, View view, int padding) throws IllegalArgumentException {
       Bitmap ret = null;
        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            if (path == null){
                Toast.makeText(view.getContext(), "get picture return null path",Toast.LENGTH_SHORT).show();
            }else{
                int viewHeight = view.getHeight() - padding * 2;
                int viewWidth = view.getWidth();
                ret = scaleBitmap(path, viewWidth, viewHeight);
            }
        }
        return ret;
    }

    /**
     * Decodes the file to fit viewWidth by viewHeight. A picture already inside the box is decoded
     * at full size, while a larger one is sampled and then scaled exactly with filtering. RGB_565
     * drops alpha and halves memory. An undecodable file throws IllegalArgumentException.
     */
    public static Bitmap scaleBitmap(String path, int viewWidth, int viewHeight) throws IllegalArgumentException {
       Bitmap ret = null ;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;

        // Unreadable EXIF leaves the orientation undefined, which means no rotation.
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (options.outHeight > 0 && options.outWidth > 0) {
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (options.outHeight <= viewHeight && options.outWidth <= viewWidth) {
                ret = decodeBitmapByOrientation(path, options, orientation);
            } else {

                options.inSampleSize = calculateInSampleSize(options, viewWidth, viewHeight);
                ret = decodeBitmapByOrientation(path, options, orientation);
                if (ret== null){
                    ret = null ;
                }else{
                    int scaledWidth = viewWidth;
                    int scaledHeight = viewHeight;
                    float scaledRatio = (float) ret.getHeight() / ret.getWidth();
                    float ratioV = (float) viewHeight / viewWidth;
                    // Example: a decoded 1000x750 into 500x500 has ratio 0.75 <= 1, so the height
                    // becomes 750*500/1000 = 375.
                    if (scaledRatio > ratioV) {
                        scaledWidth = ret.getWidth() * scaledHeight / ret.getHeight();
                    } else {
                        scaledHeight = ret.getHeight() * scaledWidth / ret.getWidth();
                    }

                    Bitmap last = ret;
                    Bitmap  res = Bitmap.createScaledBitmap(ret, scaledWidth, scaledHeight, true);
                    // createScaledBitmap can return the same instance, so the source is recycled
                    // only when a new bitmap came back.
                    if (!res.equals(ret)) {
                        ret.recycle();
                        last = res;
                    }
                    ret = last;
                }

            }

        } else {
            throw new IllegalArgumentException("get picture with width <= 0 or height <= 0");
        }
        return ret;
    }



    /**
     * Only the three plain rotation values rotate, so flipped or transposed orientations decode
     * unrotated. A failed or empty decode throws. The unrotated decode is recycled unless
     * createBitmap returned it.
     */
    private static Bitmap decodeBitmapByOrientation(String path, BitmapFactory.Options options, int orientation) throws IllegalArgumentException {
        int rotateDegree;
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateDegree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotateDegree = 270;
                break;
            default:
                rotateDegree = 0;
        }

        Bitmap scaledImage = BitmapFactory.decodeFile(path, options);
        if (scaledImage == null || scaledImage.getWidth() == 0 || scaledImage.getHeight() == 0) {
            throw new IllegalArgumentException("get picture with width <= 0 or height <= 0");
        } else {
            Bitmap finalBitmap;
            if (rotateDegree == 0) {
                finalBitmap = scaledImage;
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotateDegree);
                finalBitmap = Bitmap.createBitmap(scaledImage, 0, 0, scaledImage.getWidth(), scaledImage.getHeight(), matrix, true);
                if (finalBitmap == null || !finalBitmap.equals(scaledImage)) {
                    scaledImage.recycle();
                }
            }
            return finalBitmap;
        }
    }

    /**
     * Uses a non-empty mSpecifiedPath as given. Otherwise it returns a timestamp-named .jpg in a
     * handWriting folder of the external cache dir, or null after a toast when that dir is missing
     * or cannot be made.
     */
    public static File getSaveFile(Context context,String mSpecifiedPath) {
        File file;
        if(!TextUtils.isEmpty(mSpecifiedPath)){
            file = new File(mSpecifiedPath);
        }else {
            File dir = context.getExternalCacheDir();
            if(dir == null){
                toast(context, context.getString(R.string.im_chat_hand_write_save, ""));
                return null;
            }else{
                File handWriting = new File(dir, "/handWriting/");
                if(!handWriting.exists()
                        && !handWriting.mkdirs()){
                    toast(context, context.getString(R.string.im_chat_hand_write_save, '"' + handWriting.getAbsolutePath() + '"'));
                    return null;
                }else{
                    file = new File(handWriting, System.currentTimeMillis() + ".jpg");
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        }
        return file;
    }


    /**
     * 获取画的区域，也可当作裁边处理
     */
    public static Bitmap getDrawArea(Bitmap src) {
        // Scans every pixel with getPixel, so the cost grows with width times height. The source
        // is always recycled.
        Bitmap dest = null;
        if (src != null && !src.isRecycled()) {
            long start = System.currentTimeMillis();
            int p_x_s = Integer.MAX_VALUE;
            int p_x_e = -1;
            int p_y_s = Integer.MAX_VALUE;
            int p_y_e = -1;
            int p = -1;
            int width = src.getWidth();
            int height = src.getHeight();

            for (int x = 0; x < width; ++x) {
                for (int y = 0; y < height; ++y) {
                    p = src.getPixel(x, y);
                    // Pixels equal to 0 (fully transparent) or -1 (opaque white as an ARGB int)
                    // count as background.
                    if (p != 0 && p != -1) {
                        if (p_x_s > x) {
                            p_x_s = x;
                        }
                        if (p_x_e < x) {
                            p_x_e = x;
                        }

                        if (p_y_s > y) {
                            p_y_s = y;
                        }
                        if (p_y_e < y) {
                            p_y_e = y;
                        }
                    }
                }
            }

            if (p_y_s < 0) {
                p_y_s = 0;
            }

            if (p_x_s < 0) {
                p_x_s = 0;
            }

            if (p_y_e > src.getHeight()) {
                p_y_e = src.getHeight();
            }

            if (p_x_e > src.getWidth()) {
                p_x_e = src.getWidth();
            }

            // With no ink, the starts stay at Integer.MAX_VALUE and the ends at -1, so this fails
            // and null is returned. Ends are inclusive: ink in columns 5 to 9 gives width 5.
            if (p_x_e >= p_x_s && p_y_e >= p_y_s) {
                dest = Bitmap.createBitmap(src, p_x_s, p_y_s, p_x_e - p_x_s + 1, p_y_e - p_y_s + 1);
            }
            recycleBitmap(src);
        }

        return dest;
    }

    /**
     * Prefers the skin manager's system skin drawable and falls back to the plain resource id when
     * that lookup yields null.
     */
    public static void setMenuItemDrawable(MenuItem item,
                                           int itemId) {
        Context systemSkinContext = SkinManager.getInstance().getSystemSkinContext();
        Drawable itemIcon = systemSkinContext.getDrawable(itemId);

        if (itemIcon == null) {
            item.setIcon(itemId);
        } else {
            item.setIcon(itemIcon);
        }

    }
}
