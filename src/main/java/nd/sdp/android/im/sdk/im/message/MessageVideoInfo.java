/*
 * Plain holder of video metadata for createVideoMessage, whose fill check needs a non-empty md5 or
 * path.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 以md5（内容服务已有的文件）发送视频时的视频信息
 */
public class MessageVideoInfo {
    public String md5;
    public String name;
    public long size;
    public int width;
    public int height;
    /**
     * 时长（秒）
     */
    public int duration;
    public String mime;
    /**
     * 本地路径，没有时为空
     */
    public String path;
}
