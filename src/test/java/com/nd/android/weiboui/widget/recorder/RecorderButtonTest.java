/*
 * Exercises RecorderButton through touch events: a long click starts recording, and a release
 * (ACTION_UP) ends it. Later releases on the same button play the clip and then stop it. show
 * attaches an observer that adds a short string to mEvents for the callbacks under test, and the
 * tests check that log.
 */
package com.nd.android.weiboui.widget.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.weibo.WeiboStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Chinese locale makes the too-short toast text match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RecorderButtonTest {

    /**
     * The observer's events in the order they arrived.
     */
    private final List<String> mEvents = new ArrayList<>();

    /** The record button as the publish screen shows it, telling what it reports. */
    RecorderButton show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderButton button = new RecorderButton(activity);
        activity.setContentView(button);
        button.setRecordStateObserver(new RecorderButton.RecordStateObserver() {
            public void onPlayStart() {
                mEvents.add("play");
            }

            public void onPlayStop(int totalSeconds) {
                mEvents.add("stop " + totalSeconds);
            }

            public void onPlayComplete(int totalSeconds) {
                mEvents.add("played " + totalSeconds);
            }

            public void onRecordPrepare() {
            }

            public void onRecordTime(int elapseSeconds) {
                mEvents.add("time " + elapseSeconds);
            }

            public void onPlayTime(int remainSeconds) {
            }

            public void onReset() {
            }

            public void onRecordComplete(String audioPath, int totalMillis) {
                // Logs two flags: whether the file lies under WeiboStorage's recorder directory,
                // and whether the clip lasts at least 1000 ms. "true true" means both hold.
                mEvents.add(audioPath.startsWith(WeiboStorage.getRecorderDir().getPath()) + " " + (totalMillis >= 1000));
            }
        });
        return button;
    }

    static void release(RecorderButton button) {
        // An ACTION_UP at 0,0 with down time and event time 0, which the button handles as the end
        // of a press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aHeldPressRecordsAClipWhichTapsPlayAndStop() throws Exception {
        // Every media source reports a 60000 ms duration and no prepare delay, so playback is
        // still running when the test stops it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecorderButton button = show();
        button.performLongClick();
        // Waits until the first recorded second is reported, so the clip is not refused as too
        // short.
        CloudStoreRule.await(() -> mEvents.contains("time 1"));
        release(button);
        assertTrue(mEvents.contains("true true"));

        // On a finished clip, one release starts playback and the next release stops it, logged as
        // "stop " followed by the seconds.
        release(button);
        assertEquals("play", mEvents.get(mEvents.size() - 1));
        release(button);
        assertTrue(mEvents.get(mEvents.size() - 1).startsWith("stop "));
    }

    @Test
    public void aPressReleasedAtOnceIsRefusedAsTooShort() {
        RecorderButton button = show();
        // Releasing at once gives the too-short toast and no observer events at all, not even
        // onRecordComplete.
        button.performLongClick();
        release(button);
        ShadowLooper.idleMainLooper();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertTrue(mEvents.isEmpty());
    }
}
