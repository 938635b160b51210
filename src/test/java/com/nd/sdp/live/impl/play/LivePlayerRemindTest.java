/*
 * Checks the remind text the play screen shows for a broadcast that has not started, one that has
 * ended, and a living one whose network changes. The open helper stores a broadcast with the given
 * status and a seat reply, starts the play flow, takes the Intent it queued and opens the screen
 * from it. Each wait goes through CloudStoreRule.await, which polls until the text settles.
 * Network changes swap the shadow connectivity state and then send the connectivity broadcast,
 * which the open screen is expected to react to.
 */
package com.nd.sdp.live.impl.play;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LivePlayerRemindTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        LivePlayTestSupport.closeAll();
        UCManager.getInstance().logout();
    }

    EnterpriseLivePlayActivity open(String bid, int status) throws Exception {
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/" + bid, "{\"bid\":\"" + bid + "\",\"title\":\"讲座\",\"status\":" + status
                + ",\"play_url\":\"rtmp://live.example/" + bid + "\"}");
        cloud.store.put(LivePlayTestSupport.LIVE + "/broadcasts/" + bid + "/seats?reply", "{\"hid\":\"h1\"}");
        // The clock is cleared before each start because this test opens three screens in a row. A
        // start soon after the previous one is ignored, as SmartLivePlayActivityTest shows, and
        // started() would then wait for an Intent that never comes.
        LivePlayTestSupport.forgetLastStart();
        SmartLivePlayActivity.startLivePlay(RuntimeEnvironment.getApplication(), bid);
        Intent intent = SmartLivePlayActivityTest.started();
        return LivePlayTestSupport.open(intent).get();
    }

    /**
     * Returns the remind view's current text as a plain string, so the awaits can compare it with
     * equals.
     */
    static String remind(EnterpriseLivePlayActivity play) {
        return ((TextView) play.findViewById(R.id.tv_remind_text)).getText().toString();
    }

    @Test
    public void thePlayerSaysNotStartedEndedAndWhatTheNetworkDoes() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        EnterpriseLivePlayActivity notStarted = open("b2", 0);
        CloudStoreRule.await(() -> "直播尚未开始".equals(remind(notStarted)));
        EnterpriseLivePlayActivity ended = open("b3", 2);
        CloudStoreRule.await(() -> "直播已结束".equals(remind(ended)));

        EnterpriseLivePlayActivity living = open("b1", 1);
        CloudStoreRule.await(() -> "讲座".equals(((TextView) living.findViewById(R.id.tv_live_title)).getText().toString()));
        // Moving from Wi-Fi to mobile data makes the living screen ask before it continues. After
        // that, type -1 clears the active network, and the screen shows the load failure text.
        LivePlayTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CloudStoreRule.await(() -> "当前为移动网络，点击继续观看".equals(remind(living)));
        LivePlayTestSupport.network(-1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CloudStoreRule.await(() -> "加载失败".equals(remind(living)));
    }
}
