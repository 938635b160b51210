/*
 * Video attachment that adds a duration to the picture attributes. The duration is read from
 * "dura" and written after width and height.
 */
package nd.sdp.android.im.core.im.fileImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.sdk.im.file.IVideoFile;

/**
 * 消息中的视频
 */
public class VideoFileImpl extends PictureFileImpl implements IVideoFile {
    private int mDuration;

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
