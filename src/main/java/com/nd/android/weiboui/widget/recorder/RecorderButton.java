/*
 * Implements a hold-to-record, tap-to-play voice button: a long press starts the shared
 * AudioRecorder, the release keeps, cancels or rejects the clip, and later taps play or stop it
 * through the shared AudioPlayer. One state field moves between idle, prepare, cancel-pending,
 * recorded and playing, and setState swaps the background drawable and fires listener callbacks on
 * each change. Two background threads count roughly 100 ms ticks, one while recording and one
 * while playing, and post messages to a Handler that runs observer callbacks and progress updates
 * on the thread that built the view. Recording time is counted only from the recorder's start
 * callback, not from the press.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.audio.AudioPlayer;
import com.nd.android.weiboui.utils.audio.AudioRecorder;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.log.Logger;
import com.nd.weibo.WeiboStorage;

public class RecorderButton extends ProgressButton implements AudioRecorder.OnRecordStartListener {

    public static final int PROGRESS_TICKS_PER_SECOND = 300;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_CANCEL_PENDING = 2;
    private static final int STATE_RECORDED = 3;
    private static final int STATE_PLAYING = 4;

    private static final int BUTTON_VOICE_NORMAL = 11;
    private static final int BUTTON_VOICE_PRESSED = 12;
    private static final int BUTTON_PLAY_NORMAL = 13;
    private static final int BUTTON_PLAY_PRESSED = 14;
    private static final int BUTTON_STOP_NORMAL = 15;
    private static final int BUTTON_STOP_PRESSED = 16;

    private static final int MSG_UNUSED_273 = 273;
    private static final int MSG_PLAY_PROGRESS = 272;
    private static final int MSG_START_RECORD = 274;
    private static final int MSG_TOO_SHORT = 275;
    private static final int MSG_RECORD_PROGRESS = 276;

    private static final int UNUSED_100 = 100;
    private static final int UNUSED_10 = 10;

    private static final int MAX_RECORD_TIME_MS = 3000;

    private static final int CANCEL_SLIDE_DISTANCE = 50;

    /**
     * Volatile because the play ticker thread reads it in its loop condition while the UI thread
     * changes it.
     */
    private volatile int state = STATE_IDLE;

    private int totalSeconds;
    /**
     * Elapsed recording in ticks of about 100 ms, written by the record ticker and by
     * setAudio/playAudio (milliseconds / 100); setState(STATE_IDLE) zeroes it.
     */
    private volatile int recordTicks;
    private volatile int playTicks;
    /**
     * Only the thread stored here keeps ticking, so starting a new playback retires any older
     * ticker.
     */
    private volatile Thread playThread;

    private String audioPath;
    private boolean longPressing = false;
    /**
     * Set when the length limit ends a recording with the finger still down, so the release that
     * follows is swallowed instead of starting playback.
     */
    private boolean ignoreNextRelease;
    /**
     * Drives the record ticker loop; resetState and release clear it, which ends that thread after
     * its current sleep.
     */
    private volatile boolean recording = false;

    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    private RecordStateObserver stateObserver;

    private FingerSlideListener slideListener;

    /**
     * Runs on its own thread from MSG_START_RECORD until recording goes false, adding one tick per
     * 100 ms sleep and waking the handler; an interrupt is only logged and the loop goes on.
     */
    private Runnable recordTickRunnable = new Runnable() {

        @Override
        public void run() {
            while (recording) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recordTicks += 1;
                handler.sendEmptyMessage(MSG_RECORD_PROGRESS);
            }

        }
    };

    /**
     * Ticks while the state stays STATE_PLAYING and this thread is still playThread, so stopping
     * playback or starting a new one ends it.
     */
    private Runnable playTickRunnable = new Runnable() {

        @Override
        public void run() {
            while (state == STATE_PLAYING && Thread.currentThread() == playThread) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                playTicks += 1;
                handler.sendEmptyMessage(MSG_PLAY_PROGRESS);
            }

        }
    };

    /**
     * Created in a field initializer with no Looper argument, so it handles messages on the thread
     * that constructed the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PLAY_PROGRESS:
                // Ticks past the clip length are ignored; e.g. a 4500 ms clip gives recordTicks
                // 45, so playTicks 46 onward change nothing.
                if (state == STATE_PLAYING && playTicks <= recordTicks) {
                    // Fires on ticks 1, 11, 21…; with totalSeconds 5, tick 11 reports 5 - 11 / 10
                    // = 4 seconds remaining.
                    if (stateObserver != null && (playTicks % UNUSED_10) == 1) {
                        stateObserver.onPlayTime(totalSeconds - (playTicks / UNUSED_10));
                    }
                    setProgress(playTicks);
                }
                break;
            case MSG_RECORD_PROGRESS:
                // Fires on ticks 2, 12, 22…, reporting whole elapsed seconds 0, 1, 2…, and only
                // while not idle.
                if (stateObserver != null && (((recordTicks % UNUSED_10) == 2) && (state != STATE_IDLE))) {
                    stateObserver.onRecordTime(recordTicks / UNUSED_10);
                }
                // maximum length reached: finish the recording while the finger is still down
                if (recording && recordTicks >= MAX_RECORD_TIME_MS) {
                    ignoreNextRelease = true;
                    // resetState clears recording first so the ticker stops, then finishRecording
                    // stores the clip and moves to STATE_RECORDED.
                    resetState();
                    finishRecording();
                    setButtonState(BUTTON_PLAY_NORMAL);
                    notifySlideEnd();
                }
                break;
            case MSG_START_RECORD:
                // The ticker only starts once the recorder reports it has started, so setup delay
                // is not counted as recorded time.
                recording = true;
                new Thread(recordTickRunnable).start();
                break;
            case MSG_TOO_SHORT:
                ToastUtils.show(RecorderButton.this.getContext(), R.string.weibo_recorder_too_short);
                break;
            default:
                break;
            }
        }

    };

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        String recorderDir = WeiboStorage.getRecorderDir().getAbsolutePath();
        Logger.info("RecorderButton", "recorderDir: " + recorderDir);
        audioRecorder = AudioRecorder.getInstance(recorderDir);
        audioRecorder.setOnRecordStartListener(this);
        // A long press while idle starts the recorder and enters STATE_PREPARE; in any other state
        // it does nothing, so a press on a recorded clip never re-records.
        this.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (state == STATE_IDLE) {
                    startRecording();
                    setState(STATE_PREPARE);
                }
                return false;
            }
        });
        audioPlayer = AudioPlayer.getInstance();
        // When playback ends on its own, the button returns to the play face with the bar emptied
        // and the observer gets the full length.
        audioPlayer.setOnPlayCompleteListener(new AudioPlayer.OnPlayCompleteListener() {

            @Override
            public void onPlayComplete(String audioUri) {
                setState(STATE_RECORDED);
                setProgress(0);
                if (stateObserver != null) {
                    stateObserver.onPlayComplete(totalSeconds);
                }
            }
        });
        // Sets the progress bar range used while recording; startPlayProgress replaces it with the
        // clip length and resetState restores it.
        setMax(MAX_RECORD_TIME_MS);
    }

    public void setRecordStateObserver(RecordStateObserver recordStateObserver) {
        this.stateObserver = recordStateObserver;
    }

    /**
     * Stops the record ticker, recorder and player; call it when the view is no longer in use.
     */
    public void release() {
        recording = false;
        audioRecorder.stop();
        audioPlayer.release();
    }

    /**
     * Loads an existing clip without playing it; e.g. 4500 ms gives totalSeconds 4 and recordTicks
     * 45. An empty path or a length of zero or less leaves everything unchanged.
     */
    public void setAudio(String audioPath, int totalTimeInMilli) {
        if ((!TextUtils.isEmpty(audioPath)) && (totalTimeInMilli > 0)) {
            this.audioPath = audioPath;
            totalSeconds = totalTimeInMilli / 1000;
            recordTicks = totalTimeInMilli / UNUSED_100;
            setState(STATE_RECORDED);
        }
    }

    /**
     * Same inputs and rules as setAudio, but starts playback at once; if the player refuses, the
     * state is left as it was.
     */
    public void playAudio(String audioPath, int totalTimeInMilli) {
        if ((!TextUtils.isEmpty(audioPath)) && (totalTimeInMilli > 0)) {
            this.audioPath = audioPath;
            totalSeconds = totalTimeInMilli / 1000;
            recordTicks = totalTimeInMilli / UNUSED_100;
            playRecording();
        }
    }

    private void startPlayProgress() {
        playTicks = 0;
        // Clips under 1000 ms give totalSeconds 0, so no ticker starts and the bar stays empty
        // during playback.
        if (totalSeconds > 0) {
            // Ten ticks per second; a 4 s clip gives a maximum of 40.
            setMax(totalSeconds * UNUSED_10);
            playThread = new Thread(playTickRunnable);
            playThread.start();
        }
    }

    @Override
    public void onRecordStart() {
        handler.sendEmptyMessage(MSG_START_RECORD);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            // A press only changes the drawable here; recording itself waits for the long-click
            // callback.
            if (state == STATE_IDLE) {
                setButtonState(BUTTON_VOICE_PRESSED);
                notifySlideStart();
                if (stateObserver != null) {
                    stateObserver.onRecordPrepare();
                }
            } else if (state == STATE_RECORDED) {
                setButtonState(BUTTON_PLAY_PRESSED);
            } else if (state == STATE_PLAYING) {
                setButtonState(BUTTON_STOP_PRESSED);
            }
            break;

        case MotionEvent.ACTION_UP:
            //不记录这个ACTION_UP对应的事件
            if (ignoreNextRelease) {
                ignoreNextRelease = false;
                return super.onTouchEvent(event);
            }

            if (state == STATE_RECORDED) {
                // Lifting outside the view cancels the tap, matching the normal/pressed drawable
                // swaps in ACTION_MOVE.
                if (isOutOfBounds(touchX, touchY)) {
                    // do nothing
                } else {
                    playRecording();
                }
                return super.onTouchEvent(event);
            } else if (state == STATE_PLAYING) {
                if (isOutOfBounds(touchX, touchY)) {
                    // do nothing
                } else {
                    // Stops playback, empties the bar and reports onPlayStop, then returns to
                    // STATE_RECORDED so the clip can be played again.
                    audioPlayer.stop();
                    discardRecording();
                    setState(STATE_RECORDED);
                }
                return super.onTouchEvent(event);
            } else if (!longPressing && state == STATE_IDLE) {
                resetState();
                setState(STATE_IDLE);
                setButtonState(BUTTON_VOICE_NORMAL);
                notifySlideEnd();
                if (stateObserver != null) {
                    stateObserver.onReset();
                }
                return super.onTouchEvent(event);
            } else if (recording && recordTicks >= UNUSED_10) {
                if (state == STATE_PREPARE) {
                    finishRecording();
                } else if (state == STATE_CANCEL_PENDING) {
                    audioRecorder.cancel();
                    setState(STATE_IDLE);
                }
            } else {
                // Too short, or the recorder never reported a start: the partial recording is
                // dropped and the user sees a toast.
                audioRecorder.cancel();
                handler.sendEmptyMessage(MSG_TOO_SHORT);
                setState(STATE_IDLE);
                setButtonState(BUTTON_VOICE_NORMAL);
                notifySlideEnd();
                if (stateObserver != null) {
                    stateObserver.onReset();
                }
            }
            // Clears recording and longPressing after every release that reaches here, stopping
            // the ticker.
            resetState();
            break;
        case MotionEvent.ACTION_MOVE:
            if (recording) {
                Logger.debug("RecorderButton", "action move: recording");
                // Sliding above the cancel line switches to STATE_CANCEL_PENDING, and sliding back
                // below restores STATE_PREPARE, so the release decides between cancel and keep.
                if (isCancelGesture(touchX, touchY)) {
                    notifyReleaseToCancel(true);
                    setState(STATE_CANCEL_PENDING);
                } else {
                    notifyReleaseToCancel(false);
                    setState(STATE_PREPARE);
                }
            } else {
                Logger.debug("RecorderButton", "action move: not   recording");
                if (state == STATE_RECORDED) {
                    setButtonState(isOutOfBounds(touchX, touchY) ? BUTTON_PLAY_NORMAL : BUTTON_PLAY_PRESSED);
                } else if (state == STATE_PLAYING) {
                    setButtonState(isOutOfBounds(touchX, touchY) ? BUTTON_STOP_NORMAL : BUTTON_STOP_PRESSED);
                }
            }
            break;
        default:
            break;
        }
        // Every event still reaches the superclass, which runs the base touch handling that the
        // long-click listener relies on.
        return super.onTouchEvent(event);
    }

    public int getAmplitude(int maxLevel) {
        return audioRecorder.getAmplitude(maxLevel);
    }

    /**
     * Clears the previous path so a new clip is not paired with an old file before finishRecording
     * sets it.
     */
    private void startRecording() {
        longPressing = true;
        this.audioPath = null;
        audioRecorder.start();
    }

    /**
     * The state changes only if the player accepted the path, so a failed play leaves the button
     * as it was.
     */
    private void playRecording() {
        boolean suc = audioPlayer.play(audioPath);
        if (suc) {
            if (stateObserver != null) {
                stateObserver.onPlayStart();
            }
            setState(STATE_PLAYING);
        }

    }

    private void finishRecording() {
        // Whole seconds are truncated; 37 ticks give totalSeconds 3, while onRecordComplete gets
        // 37 * 100 = 3700 ms.
        totalSeconds = recordTicks / UNUSED_10;
        setState(STATE_RECORDED);
        audioRecorder.stop();
        audioPath = audioRecorder.getRecordPath();
        if (stateObserver != null) {
            Logger.debug("RecorderButton", "record path: " + audioRecorder.getRecordPath());
            stateObserver.onRecordTime(totalSeconds);
            stateObserver.onRecordComplete(audioRecorder.getRecordPath(), recordTicks * UNUSED_100);
        }
    }

    public void reset() {
        resetState();
        setState(STATE_IDLE);
    }

    /**
     * Does not change the state, so callers pair it with setState or finishRecording as needed.
     */
    private void resetState() {
        recording = false;
        longPressing = false;
        playTicks = 0;
        setMax(MAX_RECORD_TIME_MS);
        setProgress(0);
    }

    private void discardRecording() {
        if (stateObserver != null) {
            stateObserver.onPlayStop(totalSeconds);
        }
        playTicks = 0;
        setProgress(0);
    }

    // finger slid upward beyond the button's top edge
    private boolean isCancelGesture(int touchX, int touchY) {
        return touchY < -CANCEL_SLIDE_DISTANCE;
    }

    /**
     * Uses view-local coordinates, so the edges themselves still count as inside.
     */
    private boolean isOutOfBounds(int touchX, int touchY) {
        return (touchX < 0 || touchX > getWidth() || touchY < 0 || touchY > getHeight());
    }

    /**
     * Re-entering the current state is a no-op, so drawables and callbacks fire only on real
     * transitions.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            switch (state) {
            case STATE_IDLE:
                setButtonState(BUTTON_VOICE_NORMAL);
                notifySlideEnd();
                // Leaving for idle clears the clip length, so a later setAudio or recording must
                // supply it again.
                recordTicks = 0;
                totalSeconds = 0;
                if (stateObserver != null) {
                    stateObserver.onReset();
                }
                break;
            case STATE_RECORDED:
                Logger.debug("RecorderButton", "state record suc: ");
                setButtonState(BUTTON_PLAY_NORMAL);
                notifySlideEnd();
                break;
            case STATE_PLAYING:
                Logger.debug("RecorderButton", "state record playing: ");
                setButtonState(BUTTON_STOP_NORMAL);
                // Entering playback always restarts the play ticker from zero.
                startPlayProgress();
                break;
            default:
                break;
            }
        }
    }

    private void setButtonState(int btnState) {
        switch (btnState) {
        case BUTTON_VOICE_NORMAL:
            setBackgroundResource(R.drawable.social_publish_button_voice_normal);
            break;
        case BUTTON_VOICE_PRESSED:
            setBackgroundResource(R.drawable.social_publish_button_voice_pressed);
            break;
        case BUTTON_PLAY_NORMAL:
            setBackgroundResource(R.drawable.social_publish_button_play_normal);
            break;
        case BUTTON_PLAY_PRESSED:
            setBackgroundResource(R.drawable.social_publish_button_play_pressed);
            break;
        case BUTTON_STOP_NORMAL:
            setBackgroundResource(R.drawable.social_publish_button_stop_normal);
            break;
        case BUTTON_STOP_PRESSED:
            setBackgroundResource(R.drawable.social_publish_button_stop_pressed);
            break;
        default:
            break;
        }
    }

    /**
     * Reports the press-and-slide gesture: start on a press while idle, cancel-zone changes while
     * recording, and end when the gesture resolves or the state reaches recorded or idle.
     */
    public interface FingerSlideListener {

        void onSlideStart();

        void onSlideEnd();

        void onReleaseToCancel(boolean isCancelState);
    }

    private void notifySlideStart() {
        if (slideListener != null) {
            slideListener.onSlideStart();
        }
    }

    private void notifyReleaseToCancel(boolean isCancelState) {
        if (slideListener != null) {
            slideListener.onReleaseToCancel(isCancelState);
        }
    }

    private void notifySlideEnd() {
        if (slideListener != null) {
            slideListener.onSlideEnd();
        }
    }

    public void setOnFingerSlideListener(FingerSlideListener onFingerSlideListener) {
        slideListener = onFingerSlideListener;
    }

    /**
     * Receives recording and playback events, all delivered on the view's thread; times are in
     * whole seconds except the millisecond length passed to onRecordComplete.
     */
    public interface RecordStateObserver {
        void onPlayStart();

        void onPlayStop(int totalSeconds);

        void onPlayComplete(int totalSeconds);

        void onRecordPrepare();

        void onRecordTime(int elapseSeconds);

        void onPlayTime(int remainSeconds);

        void onReset();

        void onRecordComplete(String audioPath, int totalMillis);
    }

}
