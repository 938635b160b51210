/*
 * Plain holder of file metadata for createFileMessageByMd5, which needs a non-empty md5 or path.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * 以md5（内容服务已有的文件）发送文件时的文件信息
 */
public class MessageFileInfo {
    public String md5;
    public String name;
    public long size;
    public String mime;
    /**
     * 本地路径，没有时为空
     */
    public String path;
}
