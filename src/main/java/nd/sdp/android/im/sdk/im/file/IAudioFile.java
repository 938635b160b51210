package nd.sdp.android.im.sdk.im.file;

/**
 * 语音文件
 */
public interface IAudioFile extends ISDPFile {
    /**
     * @return 时长（秒）
     */
    int getDuration();
}
