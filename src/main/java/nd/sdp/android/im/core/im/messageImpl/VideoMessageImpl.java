/*
 * Video message whose raw content is a video element wrapping one img cover element. getVideoFile
 * and getThumb each parse their element once into a cached file object. packMessage rebuilds the
 * raw text from both objects. The video file is the upload file, and picture keys are saved for
 * this type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 视频消息：内容为 {@code <video src=.. name=.. md5=.. mime=.. size=.. width=.. height=.. dura=..><img ../></video>}，
 * img为封面图
 */
public class VideoMessageImpl extends BaseTransmitMessageImpl implements IVideoMessage {
    private VideoFileImpl mVideoFile;
    private PictureFileImpl mThumb;

    public VideoMessageImpl() {
        super();
        mContentType = ContentType.VIDEO.getStringValue();
    }

    public VideoMessageImpl(VideoFileImpl video, PictureFileImpl thumb) {
        this();
        mVideoFile = video;
        mThumb = thumb;
    }

    @Override
    public VideoFileImpl getVideoFile() {
        // Parsed once and cached; a missing video element leaves an empty VideoFileImpl.
        if (mVideoFile == null) {
            mVideoFile = new VideoFileImpl();
            Element video = ChatXmlUtils.getFirstElement(mRawMessage, "video");
            if (video != null) {
                mVideoFile.readAttributes(video);
            }
        }
        return mVideoFile;
    }

    /**
     * @return 封面图
     */
    public PictureFileImpl getThumb() {
        if (mThumb == null) {
            mThumb = new PictureFileImpl();
            // Takes the first img in the raw text, which in this format is the cover inside video.
            Element img = ChatXmlUtils.getFirstElement(mRawMessage, "img");
            if (img != null) {
                mThumb.readAttributes(img);
            }
        }
        return mThumb;
    }

    @Override
    public VideoFileImpl getUploadFile() {
        return getVideoFile();
    }

    @Override
    public boolean isSavePictureKey() {
        return true;
    }

    @Override
    public void packMessage() {
        StringBuilder sb = getVideoFile().appendAttributes(new StringBuilder("<video")).append('>');
        // Both getters run before mRawMessage is replaced, so each file is parsed from the old
        // text first; the result reads <video ...><img .../></video>.
        mRawMessage = getThumb().appendAttributes(sb.append("<img")).append("/></video>").toString();
    }
}
