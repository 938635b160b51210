/*
 * Picture attachment that adds a width and height to the base file metadata. For a local file they
 * are read from the image header without decoding pixels. For a received message they come from
 * the width and height XML attributes, and they are written back in that same order.
 */
package nd.sdp.android.im.core.im.fileImpl;

import org.jsoup.nodes.Element;

import android.graphics.BitmapFactory;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 消息中的图片
 */
public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    private int mWidth;
    private int mHeight;

    public PictureFileImpl() {
    }

    /**
     * @param path 本地图片，宽高从文件读出
     */
    public PictureFileImpl(String path) throws IMException {
        super(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap, so
        // decodeFile's return value is not needed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Android reports -1 for the dimensions when the file cannot be decoded, so they are
        // clamped to 0.
        mWidth = Math.max(options.outWidth, 0);
        mHeight = Math.max(options.outHeight, 0);
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void readAttributes(Element element) {
        super.readAttributes(element);
        // Missing or non-numeric values become 0 through parseLong.
        mWidth = (int) parseLong(element.attr("width"));
        mHeight = (int) parseLong(element.attr("height"));
    }

    @Override
    public StringBuilder appendAttributes(StringBuilder sb) {
        return attr(attr(super.appendAttributes(sb), "width", String.valueOf(mWidth)), "height", String.valueOf(mHeight));
    }
}
