/*
 * Plays voice messages one at a time through the shared AudioRecordPlayer and, after a clip
 * finishes, can go on to the next unplayed incoming clip. notifyDataChanged builds a queue from
 * the message list, keeping only audio from others that is not yet played, recalled or
 * burn-after-reading. play starts a clip, and its player callbacks move the queue forward, update
 * the static current clip and notify the PlayListener. Because the current clip is static,
 * isPlaying and both stopPlay methods work across all helper instances, and clear resets it for
 * every instance.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MultiAudioPlayerHelper {
    /**
     * Clips waiting to be played, in message-list order; replaced as a whole by notifyDataChanged
     * and shrunk as clips stop or complete.
     */
    private List<AudioPlayInfo> mToPlayList = new ArrayList<AudioPlayInfo>();
    private final List<ISDPMessage> mMsgList;
    /**
     * When true, completion of one clip never starts the next queued clip.
     */
    private boolean mUnEnableContinuePlay;
    // 当前正在播放的AudioInfo
    private static AudioPlayInfo mPlayInfo;

    public interface PlayListener {
        void onStartPlay();
        void onStopPlay();
        void onCompletePlay();
    }

    /**
     * Continuous play stays enabled by default.
     */
    public MultiAudioPlayerHelper(List<ISDPMessage> pMsgList) {
        this(pMsgList, false);
    }

    public MultiAudioPlayerHelper(List<ISDPMessage> pMsgList,
                                  boolean pUnEnableContinuePlay) {
        super();
        // Only the reference is kept, so later changes to the list reach the queue only after
        // notifyDataChanged is called again.
        this.mMsgList = pMsgList;
        this.mUnEnableContinuePlay = pUnEnableContinuePlay;

        notifyDataChanged();
    }

    /**
     * Writes the PLAY=done extra once; a message that already has the key is left as it is, and
     * having the key keeps it out of the auto-play queue.
     */
    public static void setIsPlayed(ISDPMessage pMessage) {
        if (!MessageUtils.hasKey(pMessage, AudioPlayInfo.PLAY)) {
            pMessage.addExtValue(AudioPlayInfo.PLAY, AudioPlayInfo.PLAY_DONE, true);
        }
    }

    public AudioPlayInfo getPlayingInfo() {
        return mPlayInfo;
    }

    public void clear() {
        // The current clip is static, so this also forgets it for every other helper instance.
        mPlayInfo = null;
        mToPlayList.clear();
    }

    /**
     * 播放指定语音
     */
    public void play(final Context pContext, final AudioPlayInfo pPlayInfo) {
        AudioRecordPlayerConfig mConfig = null;
        // A missing file only shows a toast; no callback or listener fires and the current clip is
        // unchanged.
        if (!new File(pPlayInfo.getPath()).exists()) {
            Toast.makeText(pContext, R.string.audio_record_file_not_exist,
                    Toast.LENGTH_SHORT).show();
        } else {
            mConfig = new AudioRecordPlayerConfig.Builder()
                    .setAudioRecordPlayerCallback(new PlayerCallBack() {

                        // Stopping removes the current clip from the queue, if present, so it is
                        // not auto-played later, then clears the current clip and tells the
                        // listener; no next clip is started.
                        @Override
                        public void onPlayerStop() {
                            // 移除已播放的语音
                            int index = mToPlayList.indexOf(mPlayInfo);
                            if (index >= 0) {
                                mToPlayList.remove(index);
                            }
                            pPlayInfo.getPlayCallback().stopPlay();
                            mPlayInfo = null;
                            if (null != mPlayListener) {
                                mPlayListener.onStopPlay();
                            }
                        }

                        @Override
                        public void onPlayerStart() {
                            // 标记正在播放状态
                            mPlayInfo = pPlayInfo;
                            // The current clip is set before its startPlay callback and the
                            // listener run, so isPlaying already reports it inside them.
                            pPlayInfo.getPlayCallback().startPlay();
                            if (null != mPlayListener) {
                                mPlayListener.onStartPlay();
                            }
                        }

                        @Override
                        public void onPlayerPause() {
                        }

                        @Override
                        public void onPlayerCompletion() {
                            // 移除已播放的语音
                            int index = mToPlayList.indexOf(mPlayInfo);
                            pPlayInfo.getPlayCallback().completion();
                            if (index >= 0) {
                                mToPlayList.remove(index);
                            }
                            // After removal the next clip has slid into the same index. For
                            // example, with queue [A, B, C] and A completing at index 0, A is
                            // removed, the queue becomes [B, C], count 2 > 0 and B is played. If
                            // the finished clip was not in the queue, index is -1 and nothing
                            // follows.
                            int count = mToPlayList.size();
                            if (count > index && !mUnEnableContinuePlay
                                    && index >= 0) {
                                mPlayInfo = mToPlayList.get(index);
                                // The next clip is started with the same context, and its own
                                // callbacks carry the chain on.
                                play(pContext,mPlayInfo);
                            }
                            mPlayInfo = null;
                            if (null != mPlayListener) {
                                mPlayListener.onCompletePlay();
                            }
                        }

                        @Override
                        public void onPlayModeChange() {
                        }
                    }).build();
            // 试图播放语音
            AudioRecordPlayer.INSTANCE.playVoice(pContext, pPlayInfo.getPath(),
                    mConfig);
        }
    }

    /**
     * Optional; every player callback checks it for null before use.
     */
    public PlayListener mPlayListener;

    public void setPlayListener(PlayListener pPlayListener) {
        this.mPlayListener = pPlayListener;
    }

    /**
     * Compares by local id and path through AudioPlayInfo.equals, so a freshly built instance for
     * the same message matches.
     */
    public static boolean isPlaying(AudioPlayInfo playInfo) {
        return playInfo != null && mPlayInfo != null && mPlayInfo.equals(playInfo);
    }

    /**
     * Stops the shared player only when this audio message is the current clip. Returns false for
     * null, non-audio or not-playing messages, and true once stop is called.
     */
    public static boolean stopPlay(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        if (!(message instanceof IAudioMessage)) {
            return false;
        }

        String pPlayingPath = ((IAudioMessage)message).getAudioFile().getPath();
        String localId = message.getLocalMsgID();
        if (isPlaying(new AudioPlayInfo(localId, pPlayingPath))) {
            AudioRecordPlayer.INSTANCE.stop();
            return true;
        }
        return false;
    }

    /**
     * Stops the shared player whatever it is playing, without checking the current clip.
     */
    public static void stopPlay() {
        AudioRecordPlayer.INSTANCE.stop();
    }

    public void notifyDataChanged() {
        // A new list is built rather than the old one cleared.
        mToPlayList = new ArrayList<AudioPlayInfo>();
        for (ISDPMessage sdpMessage:mMsgList) {
            if (!(sdpMessage instanceof IAudioMessage)) {
                continue;
            }

            IAudioMessage audioMessage = (IAudioMessage) sdpMessage;
            if (sdpMessage.isFromSelf()) {
                continue;
            }

            // 自动播放别人的语音消息,播放后不再播放
            if (MessageUtils.hasKey(audioMessage, AudioPlayInfo.PLAY)) {
                continue;
            }
            if (MessageUtils.isRecalledMessage(audioMessage)) {
                continue;
            }

            // 阅后即焚，不予播放
            if (sdpMessage.isBurn()) {
                continue;
            }
            // Each queued clip gets a callback bound to its message, so play events are written
            // back as extras.
            String path = audioMessage.getAudioFile().getPath();
            AudioPlayInfo audioPlayInfo = new AudioPlayInfo(audioMessage.getLocalMsgID(),path);
            audioPlayInfo.setPlayCallback(sdpMessage);
            mToPlayList.add(audioPlayInfo);
        }
    }
}
