/*
 * Plays two audio messages through MultiAudioPlayerHelper under Robolectric's ShadowMediaPlayer,
 * moving the main looper clock forward by hand. The test checks that one message plays at a time,
 * that the played mark and status extras are set, that the next unplayed message starts when one
 * completes, and that a new play stops the current one. setUp signs in and tearDown stops the
 * static player and logs out, so no playback or login carries into the next test.
 */
package com.nd.module_im.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

@RunWith(RobolectricTestRunner.class)
public class MultiAudioPlayerHelperTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        IMLogin.signIn("3109");
    }

    @After
    public void tearDown() {
        // Playback state is static, so it has to be stopped after each test.
        MultiAudioPlayerHelper.stopPlay();
        UCManager.getInstance().logout();
    }

    private IAudioMessage audio(String name) throws Exception {
        File file = new File(mApp.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // ShadowMediaPlayer needs MediaInfo for every data source it plays. This one lasts 1000 ms
        // and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MessageAudioInfo info = new MessageAudioInfo();
        // The file name also serves as the md5, so the two messages stay distinct.
        info.md5 = name;
        info.path = file.getPath();
        info.duration = 1;
        return (IAudioMessage) MessageFactory.createAudioMessageByMd5(info).create();
    }

    private static AudioPlayInfo info(IAudioMessage message) {
        AudioPlayInfo info = new AudioPlayInfo(message.getLocalMsgID(), message.getAudioFile().getPath());
        // The message itself is the callback, so play status is written into its extras.
        info.setPlayCallback(message);
        return info;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void oneAudioPlaysAtATimeMarkedPlayedAndTheNextUnplayedFollows() throws Exception {
        IAudioMessage first = audio("a.amr");
        IAudioMessage second = audio("b.amr");
        MultiAudioPlayerHelper helper = new MultiAudioPlayerHelper(Arrays.asList(first, second));

        // Only the first message is marked played, which leaves the second as the next unplayed
        // one to follow.
        MultiAudioPlayerHelper.setIsPlayed(first);
        helper.play(mApp, info(first));
        idle(10);
        assertTrue(MultiAudioPlayerHelper.isPlaying(info(first)));
        assertEquals(AudioPlayInfo.PLAY_DONE, first.getExtraValue(AudioPlayInfo.PLAY));
        assertEquals(AudioPlayInfo.PLAY_START, first.getExtraValue(AudioPlayInfo.PLAY_STATUS));

        // Advancing 1000 ms reaches the end of the first clip, which completes it and starts the
        // second.
        idle(1000);
        assertEquals(AudioPlayInfo.PLAY_COMPLETION, first.getExtraValue(AudioPlayInfo.PLAY_STATUS));
        assertTrue(MultiAudioPlayerHelper.isPlaying(info(second)));

        // Starting the first again stops the second and plays the first.
        helper.play(mApp, info(first));
        idle(10);
        assertEquals(AudioPlayInfo.PLAY_STOP, second.getExtraValue(AudioPlayInfo.PLAY_STATUS));
        assertFalse(MultiAudioPlayerHelper.isPlaying(info(second)));
        assertTrue(MultiAudioPlayerHelper.isPlaying(info(first)));
    }
}
