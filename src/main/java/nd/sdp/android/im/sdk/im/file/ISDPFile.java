package nd.sdp.android.im.sdk.im.file;

/**
 * 消息中的文件
 */
public interface ISDPFile {
    String getName();

    /**
     * @return 本地路径，没有时为空
     */
    String getPath();

    /**
     * @return 文件在内容服务中的地址（dentry id），未上传时为空
     */
    String getUrl();

    String getMd5();

    String getMimeType();

    long getFilesize();
}
