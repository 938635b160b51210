/*
 * Plain holder of picture metadata, including pixel size, for createPictureMessageByMd5 and for
 * video thumbnails.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 以md5（内容服务已有的文件）发送图片时的图片信息
 */
public class MessagePictureInfo {
    public String md5;
    public String name;
    public long size;
    public int width;
    public int height;
    public String mime;
    /**
     * 本地路径，没有时为空
     */
    public String path;
}
