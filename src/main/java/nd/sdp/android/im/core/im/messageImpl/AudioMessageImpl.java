/*
 * Audio message backed by an AudioFileImpl, which is either passed in when sending or parsed
 * lazily from the audio element of received content. The same file object is the one uploaded and
 * the one written back by packMessage.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.jsoup.nodes.Element;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.messageCodec.ChatXmlUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

/**
 * 语音消息：内容为 {@code <audio src=.. name=.. md5=.. mime=.. size=.. dura=../>}
 */
public class AudioMessageImpl extends BaseTransmitMessageImpl implements IAudioMessage {
    private AudioFileImpl mAudioFile;

    public AudioMessageImpl() {
        super();
        mContentType = ContentType.AUDIO.getStringValue();
    }

    public AudioMessageImpl(AudioFileImpl audio) {
        this();
        mAudioFile = audio;
    }

    @Override
    public AudioFileImpl getAudioFile() {
        // Created once. If the content has no audio element, the file stays empty rather than
        // null, so callers never get null here.
        if (mAudioFile == null) {
            mAudioFile = new AudioFileImpl();
            Element audio = ChatXmlUtils.getFirstElement(mRawMessage, "audio");
            if (audio != null) {
                mAudioFile.readAttributes(audio);
            }
        }
        return mAudioFile;
    }

    @Override
    public AudioFileImpl getUploadFile() {
        return getAudioFile();
    }

    @Override
    public void packMessage() {
        // Writes <audio, then the file's attributes, then />, so packing a received message
        // rebuilds its content from the parsed file.
        mRawMessage = getAudioFile().appendAttributes(new StringBuilder("<audio")).append("/>").toString();
    }
}
