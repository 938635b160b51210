/*
 * Audio attachment that adds a duration in seconds to the base file metadata. The duration comes
 * from the media info of a local recording, or from the "dura" attribute of the message XML, and
 * is written back to that same attribute.
 */
package nd.sdp.android.im.core.im.fileImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IAudioFile;

/**
 * 消息中的语音
 */
public class AudioFileImpl extends SDPFileImpl implements IAudioFile {
    private int mDuration;

    public AudioFileImpl() {
    }

    /**
     * @param path 本地录音，时长从文件读出
     */
    public AudioFileImpl(String path) throws IMException {
        super(path);
        int[] info = IMFileUtils.getMediaInfo(path);
        // info[0] is divided by 1000 and rounded up, so 1500 gives 2, 1000 gives 1 and 1 gives 1.
        // When no media info is available the duration is 0.
        mDuration = info == null ? 0 : (info[0] + 999) / 1000;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void readAttributes(Element element) {
        super.readAttributes(element);
        // A missing or non-numeric dura becomes 0 through parseLong.
        mDuration = (int) parseLong(element.attr("dura"));
    }

    @Override
    public StringBuilder appendAttributes(StringBuilder sb) {
        return attr(super.appendAttributes(sb), "dura", String.valueOf(mDuration));
    }
}
