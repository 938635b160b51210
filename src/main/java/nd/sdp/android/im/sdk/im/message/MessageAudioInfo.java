/*
 * Plain holder of audio metadata for createAudioMessageByMd5, which needs a non-empty md5 or path
 * and copies dentryId into the file url.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 以md5（内容服务已有的文件）发送语音时的语音信息
 */
public class MessageAudioInfo {
    public String md5;
    public String name;
    public long size;
    /**
     * 时长（秒）
     */
    public int duration;
    /**
     * 内容服务中的dentry id，没有时为空
     */
    public String dentryId;
    public String mime;
    /**
     * 本地路径，没有时为空
     */
    public String path;
}
