/*
 * A message file that also reports its pixel width and height.
 */
package nd.sdp.android.im.sdk.im.file;

/**
 * 图片文件
 */
public interface IPictureFile extends ISDPFile {
    int getWidth();

    int getHeight();
}
