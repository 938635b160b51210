/*
 * Tests the start flow that asks the service for a seat and then launches a play screen. The org
 * config's product type picks the screen: type 1 opens EnterpriseLivePlayActivity and type 2 opens
 * EntertainmentLivePlayActivity. Each failure is shown only as a toast and starts no screen: an
 * empty id, no network, a closed watch right, and each refusal code in the seat reply. started()
 * and toastAfterStart() are shared with the other play tests so they can wait for the asynchronous
 * start.
 */
package com.nd.sdp.live.impl.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SmartLivePlayActivityTest {

    static final String SEATS = LivePlayTestSupport.LIVE + "/broadcasts/b1/seats?reply";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until an Intent is queued, then takes it off the queue. Each call therefore consumes
     * one start, and later checks see only newer starts.
     */
    static Intent started() throws InterruptedException {
        CloudStoreRule.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The toast shadow is reset first so that the await matches only a toast from this start, not
     * one left over from an earlier call.
     */
    static String toastAfterStart(String bid) throws InterruptedException {
        ShadowToast.reset();
        SmartLivePlayActivity.startLivePlay(app(), bid);
        CloudStoreRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSeatOpensThePlayScreenOfTheOrgsProductAndASecondStartSoonAfterIsIgnored() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        cloud.store.put(SEATS, "{\"hid\":\"h7\"}");
        SmartLivePlayActivity.startLivePlay(app(), "b1");
        Intent intent = started();
        assertEquals(EnterpriseLivePlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoLiveBroadcast broadcast = intent.getParcelableExtra(SmartLivePlayActivity.INTENT_KEY_BROADCAST);
        // The hid from the seat reply travels inside the broadcast extra of the Intent.
        assertEquals("h7", broadcast.getSeat_hid());
        assertEquals(0, intent.getIntExtra(SmartLivePlayActivity.INTENT_KEY_LAUNCH_MODE, -1));

        // No forgetLastStart is called here, so the recorded start time still marks the first
        // start. Even after 300 ms and an idle main looper, nothing is queued.
        SmartLivePlayActivity.startLivePlay(app(), "b1");
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theEntertainmentProductOpensItsScreenAndMobileDataIsOnlyRemarked() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 2);
        cloud.store.put(SEATS, "{\"hid\":\"h8\"}");
        LivePlayTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        SmartLivePlayActivity.startLivePlay(app(), "b1");
        // On mobile data the toast appears at once, yet the screen still starts.
        assertEquals("当前为移动网络，请注意流量", ShadowToast.getTextOfLatestToast());
        assertEquals(EntertainmentLivePlayActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noIdNoNetworkNoRightAndTheServicesRefusalsSayWhy() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        assertEquals("加载失败", toastAfterStart(""));
        LivePlayTestSupport.network(-1);
        assertEquals("网络不可用", toastAfterStart("b1"));
        LivePlayTestSupport.network(ConnectivityManager.TYPE_WIFI);

        // With close_watch_live set to false, the start is refused for lack of right; setting it
        // back to true lets the refusal cases reach the seat request.
        cloud.store.put(LivePlayTestSupport.LIVE + "/rbac/switches", "{\"close_watch_live\":false}");
        assertEquals("您没有权限", toastAfterStart("b1"));
        cloud.store.put(LivePlayTestSupport.LIVE + "/rbac/switches", "{\"close_watch_live\":true}");

        String[][] refusals = {{"IMP/WATCH_LIMIT", "观看人数已达上限"}, {"IMP/HAS_END", "直播已结束"},
                {"IMP/HAS_NO_BORADCAST", "直播不存在"}, {"IMP/HAS_NO_ROLE", "您没有观看该直播的权限"},
                {"IMP/USER_IN_BLACKLIST", "您已被禁止进入该直播间"}, {"IMP/OTHER", "服务忙"}};
        // Each code maps to its own text. The clock is cleared each time so the repeated starts
        // are not ignored, and the code is passed as the assertion message so a failure names its
        // case.
        for (String[] refusal : refusals) {
            cloud.store.put(SEATS, "{\"code\":\"" + refusal[0] + "\",\"message\":\"服务忙\"}");
            LivePlayTestSupport.forgetLastStart();
            assertEquals(refusal[0], refusal[1], toastAfterStart("b1"));
        }
        // None of the refused starts queued a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
