/*
 * Robolectric tests of the collection component. They fire its synchronous save and delete events
 * through the event system, and they click the sample page's buttons against the CloudStoreRule
 * favorites store. The save event must post a favorite and return its id. Deleting an existing id
 * succeeds, and deleting the same id again fails with the store's error text. Each sample button
 * must post its kind of collection, and the list button must open the collection list page.
 */
package com.nd.ele.collection;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.view.CollectionContainerActivity;
import com.nd.ele.android.note.NoteTestData;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EleCollectionComponentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Fires an event synchronously and expects exactly one handler to answer, so a missing or
     * duplicated subscriber fails here rather than later.
     */
    private static MapScriptable trigger(String event, MapScriptable param) {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), event, param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    @Test
    public void theSaveEventStoresACollectionAndTheDeleteEventRemovesIt() throws Exception {
        MapScriptable save = new MapScriptable();
        save.put("title", "培训一");
        save.put("content_type", "LINK");
        save.put("link", "cmp://com.nd.hy.elearning/etraincert?trainId=t1");
        MapScriptable saved = trigger("ele_collection_save_event_sync", save);
        assertEquals(true, saved.get("result"));
        // The returned id must be a Long, not just any number, since the delete event is later
        // given a Long.
        assertTrue(saved.get("fav_id") instanceof Long);
        String stored = CloudHost.get("/v0.1/favorites");
        assertTrue(stored.contains("\"title\":\"培训一\"") && stored.contains("\"content_type\":\"LINK\""));

        // Favorite 7 is seeded so that the first delete has something to remove.
        cloud.store.put("/v0.1/favorites/7", "{}");
        MapScriptable delete = new MapScriptable();
        delete.put("fav_id", 7L);
        MapScriptable deleted = trigger("ele_collection_delete_event_sync", delete);
        assertEquals(true, deleted.get("result"));
        assertEquals(7L, deleted.get("fav_id"));
        assertFalse(NoteTestData.stored("/v0.1/favorites/7"));

        // Repeating the same delete must fail: result is false and the error carries the store's
        // "404 Not Found" text.
        MapScriptable again = trigger("ele_collection_delete_event_sync", delete);
        assertEquals(false, again.get("result"));
        assertEquals("404 Not Found", again.get("error"));
    }

    @Test
    public void theSamplePageAddsEachKindAndOpensTheList() throws Exception {
        Activity activity = open("cmp://com.nd.sdp.component.e101-collection/sample");
        // Each entry pairs a button id, kept as a string and parsed back below, with a fragment
        // that the posted favorites body must contain for that kind.
        String[][] kinds = {{"" + R.id.btn_add_link_collection, "\"content_type\":\"LINK\""},
                {"" + R.id.btn_add_text_collection, "\"text\":\"文本测试\""},
                {"" + R.id.btn_add_image_collection, "\"image_path\":\"dentryid://"},
                {"" + R.id.btn_add_video_collection, "\"md5\":\"bcb31b38e4c016918181e3823de23d34\""}};
        for (String[] kind : kinds) {
            // Resetting first makes the await see the toast from this click and not the one left
            // by the previous button.
            ShadowToast.reset();
            activity.findViewById(Integer.parseInt(kind[0])).performClick();
            CloudStoreRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(CloudHost.get("/v0.1/favorites").contains(kind[1]));
        }

        activity.findViewById(R.id.btn_ele_collection_list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionContainerActivity.class.getName(), intent.getComponent().getClassName());
        // The list button must open the collection container on its collection_list page.
        assertEquals("collection_list", intent.getStringExtra(CollectionContainerActivity.PAGE));
    }
}
