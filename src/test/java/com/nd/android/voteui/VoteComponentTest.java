/*
 * Checks the vote component's framework hooks and its favourites service. A completed-task event
 * is triggered through AppFactory with several content payloads, and only the well-formed one may
 * reach the inner EventBus, parsed into its fields. An unknown page address starts no activity,
 * and logging out sends a login broadcast. The favourites test runs get, collect, get, cancel and
 * get through VoteTaskService callbacks. Before each call, into clears the shared result, and
 * await blocks until the callback fills it.
 */
package com.nd.android.voteui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.android.voteui.config.VoteConfig;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import utils.CollectUtils.FavoriteInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VoteComponentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void aCompletedTaskReachesTheInnerBusAnUnknownPageOpensNothingAndLogOutIsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        final List<VoteComponent.VoteTaskCompletedEvent> events = new ArrayList<VoteComponent.VoteTaskCompletedEvent>();
        EventReceiver<VoteComponent.VoteTaskCompletedEvent> receiver = (name, data) -> events.add(data);
        EventBus.registerReceiver(receiver, VoteComponent.INNER_EVENT_ON_VOTE_TASK_COMPLETED);
        // The receiver is unregistered in finally so it never outlives this test, even when a
        // trigger throws.
        try {
            // Null, empty and non-JSON contents must be dropped; only the last, well-formed one
            // becomes an event.
            for (String content : new String[]{null, "", "not json",
                    "{\"title\":\"投票任务\",\"text\":\"已完成\",\"cmp_url\":\"cmp://a/b\",\"addition\":{\"n\":1}}"}) {
                MapScriptable params = new MapScriptable();
                params.put("content", content);
                AppFactory.instance().triggerEvent(app, VoteConfig.EVENT_VOTE_TASK_COMPLETED, params);
            }
            // Delivery may be queued on the main looper, so the looper is drained before the
            // events are counted.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
        assertEquals(1, events.size());
        VoteComponent.VoteTaskCompletedEvent event = events.get(0);
        assertEquals("投票任务", event.getTitle());
        assertEquals("已完成", event.getContentText());
        assertEquals("cmp://a/b", event.getComponentUrl());
        // The payload has no web address, which comes back as an empty string rather than null.
        assertEquals("", event.getWebUrl());
        assertEquals(1, ((Map<?, ?>) event.getAdditionObject()).get("n"));

        AppFactory.instance().goPage(app, "cmp://com.nd.social.vote/VoteUnknown");
        assertNull(shadowOf(app).getNextStartedActivity());

        AppFactory.instance().logOut(new MapScriptable());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The broadcast checked is the last one sent during logOut.
        assertEquals(VoteConfig.BROADCAST_LOGIN, sent.get(sent.size() - 1).getAction());
    }

    /**
     * Waits for the callback, requires its success flag to be true, and returns the favourite info
     * it passed.
     */
    static FavoriteInfo await(AtomicReference<Object[]> result) throws InterruptedException {
        CloudStoreRule.await(() -> result.get() != null);
        assertTrue((Boolean) result.get()[1]);
        return (FavoriteInfo) result.get()[0];
    }

    /**
     * Clears the result first so await waits for this call's callback, not one left from the
     * previous call.
     */
    static VoteTaskService.OnFavoriteInfoResult into(AtomicReference<Object[]> result) {
        result.set(null);
        return (info, ok) -> result.set(new Object[]{info, ok});
    }

    @Test
    public void aVoteIsFavouritedReadAndCancelledOnTheStore() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VoteTaskService.getCollectionInfo("v1", into(result));
        assertFalse(await(result).isFavorite());

        VoteTaskService.doCollect("v1", "d1", "投票v1", "内容", into(result));
        // The id returned by collecting must be the one read back and the one cancelled.
        long favId = await(result).getFavId();
        VoteTaskService.getCollectionInfo("v1", into(result));
        assertEquals(favId, await(result).getFavId());

        VoteTaskService.cancelCollect(favId, into(result));
        await(result);
        VoteTaskService.getCollectionInfo("v1", into(result));
        assertFalse(await(result).isFavorite());
    }
}
