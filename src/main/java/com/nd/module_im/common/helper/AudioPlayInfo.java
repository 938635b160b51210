/*
 * Identifies one audio clip by message local id and file path, and carries callbacks that record
 * playback state on the message. setPlayCallback binds a message so that start, stop and
 * completion write the playStatus extra value to that message and, in a P2P conversation, to the
 * matching copy held by the message burner. equals and hashCode use only id and path, so two
 * instances built for the same message compare equal, which is how the player helper checks what
 * is playing.
 */
package com.nd.module_im.common.helper;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioPlayInfo {

    public final static String PLAY_STATUS = "playStatus";
    public final static String PLAY_START = "startPlay";
    public final static String PLAY_COMPLETION = "completion";
    public final static String PLAY_STOP = "stopPlay";
    public final static String PLAY = "PLAY";
    public final static String PLAY_DONE = "done";
    private String mAudioId;// SDP Message的localid
    private String mPath;// 文件路径
    private PlayCallback mPlayCallback;

    /**
     * Never returns null: without a bound message a fresh no-op callback is returned on each call,
     * so callers can invoke it without checking.
     */
    public PlayCallback getPlayCallback() {
        return mPlayCallback == null ? new PlayCallback() {
            @Override
            public void startPlay() {

            }

            @Override
            public void stopPlay() {

            }

            @Override
            public void completion() {

            }
        } : mPlayCallback;
    }

    public void setPlayCallback(final ISDPMessage message) {
        this.mPlayCallback = new PlayCallback() {
            @Override
            public void startPlay() {
                // The PLAY=done mark goes only to the burner copy; the message passed in gets no
                // PLAY key from this callback.
                addExtToBurnMessage(message, PLAY, PLAY_DONE);
                addExtToBurnMessage(message, PLAY_STATUS, PLAY_START);
                message.addExtValue(PLAY_STATUS, PLAY_START, false);
            }

            @Override
            public void stopPlay() {
                addExtToBurnMessage(message, PLAY_STATUS, PLAY_STOP);
                message.addExtValue(PLAY_STATUS, PLAY_STOP, false);
            }

            @Override
            public void completion() {
                addExtToBurnMessage(message, PLAY_STATUS, PLAY_COMPLETION);
                message.addExtValue(PLAY_STATUS, PLAY_COMPLETION, false);
            }
        };
    }

    /**
     * Looks up the conversation by the message's conversation id. For any non-P2P conversation, or
     * when the burner holds no message with the same local id, nothing is written.
     */
    private void addExtToBurnMessage(ISDPMessage message, String key, String value) {
        IConversation conversation = _IMManager.instance.getConversation(message
                .getConversationId());
        if (conversation instanceof IConversation_P2P) {
            IConversation_P2P conversation_p2p = (IConversation_P2P) conversation;
            IMessageBurner messageBurner = conversation_p2p.getMessageBurner();
            ISDPMessage burnmessage = messageBurner.getMessage(message
                    .getLocalMsgID());
            if (burnmessage != null) {
                burnmessage.addExtValue(key, value, false);
            }
        }
    }

    public AudioPlayInfo(String pAudioId, String pPath) {
        super();
        this.mAudioId = pAudioId;
        this.mPath = pPath;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String pPath) {
        this.mPath = pPath;
    }

    public String getAudioId() {
        return mAudioId;
    }

    public void setAudioId(String pAudioId) {
        this.mAudioId = pAudioId;
    }

    /**
     * Combines the hashes of id and path with XOR, counting a null field as 0, so instances that
     * are equal under equals share a hash.
     */
    @Override
    public int hashCode() {
        // 与equals保持一致性
        int code = (mAudioId == null ? 0 : mAudioId.hashCode())
                ^ (mPath == null ? 0 : mPath.hashCode());
        return code;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        // 原则: equals相等,则hashcode相等
        if (o != null && o instanceof AudioPlayInfo) {
            AudioPlayInfo info = (AudioPlayInfo) o;
            // Equality needs both the id and the path to match; the same id with a different path
            // counts as a different clip.
            isEquals = info.mAudioId.equals(this.mAudioId)
                    && info.mPath.equals(this.mPath);
        }
        return isEquals;
    }

    /**
     * Fired by the player helper when playback of this clip starts, is stopped, or runs to the
     * end.
     */
    public interface PlayCallback{
        void startPlay();

        void stopPlay();

        void completion();
    }
}
