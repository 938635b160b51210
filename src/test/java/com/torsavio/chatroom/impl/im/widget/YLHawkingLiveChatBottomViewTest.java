/*
 * Checks the send bar's rate limit. With VLC_Config.IF_LIMIT_MSG at 1 and MSG_FREQUENCY at 5
 * seconds, a second tap on the send icon straight after the first never reaches the listener. A
 * toast then gives the seconds left to wait. The bar is built on SmartLiveChatFragmentTest's Host
 * activity.
 */
package com.torsavio.chatroom.impl.im.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YLHawkingLiveChatBottomViewTest {

    @After
    public void tearDown() {
        // The limit lives in static fields, so they are set back to 0 and -1 after each test to
        // keep other tests from being throttled.
        VLC_Config.IF_LIMIT_MSG = 0;
        VLC_Config.MSG_FREQUENCY = -1;
    }

    @Test
    public void underTheFrequencyLimitASecondSendTooSoonToastsTheSecondsLeft() {
        VLC_Config.IF_LIMIT_MSG = 1;
        VLC_Config.MSG_FREQUENCY = 5;
        YLHawkingLiveChatBottomView bar = new YLHawkingLiveChatBottomView(Robolectric.setupActivity(SmartLiveChatFragmentTest.Host.class));
        final List<String> sent = new ArrayList<>();
        bar.setSendMessageOnClickListener(text -> sent.add(text.toString()));
        TextView input = (TextView) bar.findViewById(R.id.et_sendmessage);

        input.setText("hi");
        bar.findViewById(R.id.iv_send).performClick();
        input.setText("again");
        bar.findViewById(R.id.iv_send).performClick();
        assertEquals("[hi]", sent.toString());
        // The toast shows the whole 5 seconds because no time passed between the taps.
        assertEquals("发言太快了，请5秒后再发", ShadowToast.getTextOfLatestToast());
    }
}
