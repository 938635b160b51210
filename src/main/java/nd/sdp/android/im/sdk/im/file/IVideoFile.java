package nd.sdp.android.im.sdk.im.file;

/**
 * 视频文件
 */
public interface IVideoFile extends IPictureFile {
    /**
     * @return 时长（秒）
     */
    int getDuration();
}
