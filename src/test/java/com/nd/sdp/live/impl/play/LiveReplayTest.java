/*
 * Covers replay mode of the play screen. The first test stores a replay with paged segments and
 * two pages of chat history, starts it with startLiveReplay and checks the launch mode. It then
 * checks that clicks on each list's footer load further pages until a no-more text appears. The
 * second test records a downloaded local copy in shared preferences and checks that a start on
 * mobile data shows no toast and hands the player the local path. Once the file is deleted, the
 * next start does show the mobile-data toast.
 */
package com.nd.sdp.live.impl.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.fragment.EnterpriseLiveReplayFragment;
import com.nd.sdp.liveplay.player.LivePlayer;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LiveReplayTest {

    static final String REPLAY = LivePlayTestSupport.LIVE + "/replays/r9";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        LivePlayTestSupport.closeAll();
        UCManager.getInstance().logout();
    }

    /**
     * Builds one chat message whose id and time both equal i. For example, message(1) is sent by
     * 3552 with content "第1条", which the history list shows as "3552: 第1条".
     */
    static String message(int i) {
        return "{\"user_id\":3552,\"convmsgid\":" + i + ",\"msg_time\":" + i + ",\"content\":\"第" + i + "条\"}";
    }

    /**
     * Counts only data rows: the adapter count minus footer views, or 0 while no adapter is set.
     * Twenty messages plus the load-more footer therefore give 20.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void replayModeShowsTheSegmentsAndTheChatHistoryPageByPage() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        cloud.store.put(REPLAY, "{\"replay_id\":\"r9\",\"replay_name\":\"讲座回放\",\"replay_path\":\"https://live.example/r9.m3u8\"}");
        cloud.store.put(REPLAY + "/segments?page=0", "{\"items\":[{\"title\":\"第一段\"}]}");
        cloud.store.put(REPLAY + "/segments?page=1", "{\"items\":[{\"title\":\"第二段\"}]}");
        // The empty third page is what ends segment paging: the second footer click fetches it,
        // and the footer turns to the no-more text.
        cloud.store.put(REPLAY + "/segments?page=2", "{\"items\":[]}");
        StringBuilder first = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            first.append(i > 1 ? "," : "").append(message(i));
        }
        // The first page holds exactly 20 messages, the page size in the query, and the second
        // page holds one. Clicking the footer at position 20 asks for offset 20, which leaves 21
        // rows with the no-more text at position 21.
        cloud.store.put(REPLAY + "/messages?$offset=0&$limit=20", "{\"items\":[" + first + "]}");
        cloud.store.put(REPLAY + "/messages?$offset=20&$limit=20", "{\"items\":[" + message(21) + "]}");

        SmartLivePlayActivity.startLiveReplay(RuntimeEnvironment.getApplication(), "r9");
        Intent intent = SmartLivePlayActivityTest.started();
        // Replay starts carry launch mode 1, while live starts carry 0, as
        // SmartLivePlayActivityTest checks.
        assertEquals(1, intent.getIntExtra(SmartLivePlayActivity.INTENT_KEY_LAUNCH_MODE, -1));
        EnterpriseLivePlayActivity play = LivePlayTestSupport.open(intent).get();

        ListView history = play.findViewById(R.id.lv_replay_histroy);
        CloudStoreRule.await(() -> rows(history) == 20);
        assertEquals("3552: 第1条", history.getAdapter().getItem(0));
        history.getAdapter().getView(20, null, history).performClick();
        CloudStoreRule.await(() -> rows(history) == 21);
        assertEquals("没有更多消息了", ((TextView) history.getAdapter().getView(21, null, history)).getText().toString());

        TabLayout tabs = play.findViewById(R.id.tl_model);
        CloudStoreRule.await(() -> tabs.getTabCount() == 2);
        assertEquals("片段", tabs.getTabAt(1).getText().toString());
        ListView segments = play.findViewById(R.id.lv_segments);
        CloudStoreRule.await(() -> segments != null && rows(segments) == 1);
        // After one segment row, position 1 is the footer. It is clicked twice: the first click
        // adds page 1, and the second finds page 2 empty.
        TextView more = (TextView) segments.getAdapter().getView(1, null, segments);
        more.performClick();
        CloudStoreRule.await(() -> rows(segments) == 2);
        more.performClick();
        CloudStoreRule.await(() -> "没有更多了".equals(more.getText().toString()));
        assertEquals("第二段", segments.getAdapter().getItem(1));
    }

    @Test
    public void aDownloadedReplayStartsOnMobileDataWithoutAWordAndPlaysItsLocalFile() throws Exception {
        LivePlayTestSupport.seed(cloud.store, 1);
        cloud.store.put(REPLAY, "{\"replay_id\":\"r9\",\"replay_name\":\"讲座回放\",\"replay_path\":\"https://live.example/r9.mp4\"}");
        LivePlayTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        File local = File.createTempFile("replay", ".mp4");
        // The preference is keyed by the replay id. It records the local path, a download URL
        // equal to replay_path and a completed cache state, and this record is what the start is
        // expected to use to skip the mobile-data toast.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).putString("r9", "{\"LocalPath\":\"" + local.getPath()
                + "\",\"DownloadUrl\":\"https://live.example/r9.mp4\",\"ilc_replay_cache_result\":\"isCompleted\"}");
        ShadowToast.reset();
        SmartLivePlayActivity.startLiveReplay(RuntimeEnvironment.getApplication(), "r9");
        Intent intent = SmartLivePlayActivityTest.started();
        ReplayEntity replay = intent.getParcelableExtra(SmartLivePlayActivity.INTENT_KEY_REPLAY);
        assertEquals("r9", replay.getReplay_id());
        assertNull(ShadowToast.getTextOfLatestToast());
        EnterpriseLivePlayActivity play = LivePlayTestSupport.open(intent).get();
        // The player is read by reflection from the fragment tagged "live_display", so its URL can
        // be compared with the local file path.
        Field player = EnterpriseLiveReplayFragment.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        LivePlayer replayer = (LivePlayer) player.get(play.getSupportFragmentManager().findFragmentByTag("live_display"));
        CloudStoreRule.await(() -> replayer.getUrl() != null);
        assertEquals(local.getPath(), replayer.getUrl());

        // With the file deleted and the start clock cleared, the same record no longer silences
        // the toast. The assertion runs right after the call, so the toast must appear during the
        // start itself.
        local.delete();
        LivePlayTestSupport.forgetLastStart();
        SmartLivePlayActivity.startLiveReplay(RuntimeEnvironment.getApplication(), "r9");
        assertEquals("当前为移动网络，请注意流量", ShadowToast.getTextOfLatestToast());
    }
}
