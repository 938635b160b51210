/*
 * Tests the news component's events through AppFactory and its favourite calls on NewsTaskService,
 * against the stubbed store. event fires an event synchronously and requires that exactly one
 * handler answered. The favourite calls are asynchronous: into clears a shared AtomicReference and
 * returns a callback that stores the info and the success flag there. await polls until that is
 * set, asserts success and returns the info. So into must supply the callback for each request
 * before its await.
 */
package com.nd.social.component.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.service.NewsTaskService;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import utils.CollectUtils.FavoriteInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsComponentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    static MapScriptable event(String name) {
        Context context = RuntimeEnvironment.getApplication();
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, name, new MapScriptable());
        // Exactly one answer is required, so the test fails if no handler or several handlers
        // respond.
        assertEquals(1, results.length);
        return results[0];
    }

    @Test
    public void eventsAnswerTheStoredTimeAndTheCachePathAndLogOutClosesTheScreens() throws Exception {
        // Before anything is saved, max_data is the empty string.
        assertEquals("", event("news_get_max_data").get("max_data"));
        // the page stores the user's newest time
        new JsSaveSp(RuntimeEnvironment.getApplication()).saveValue("news_max_ts_0", "1700000000000");
        // The value saved under news_max_ts_0 is what the event returns as max_data.
        assertEquals("1700000000000", event("news_get_max_data").get("max_data"));

        // The first cache entry has type 2, and its first path is the image loader's individual
        // cache directory named "chat".
        JSONObject cache = ((JSONArray) event("event_appsetting_get_cache_info").get("cache_info")).getJSONObject(0);
        assertEquals(2, cache.getInt("type"));
        assertEquals(StorageUtils.getIndividualCacheDirectory(RuntimeEnvironment.getApplication(), "chat").getAbsolutePath(),
                cache.getJSONArray("paths").getString(0));

        // A url with a %s placeholder is given to the screen directly, without going through
        // goPage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("url", NewsActivityTest.HOME + "%s");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // Logging out is expected to finish the open news screen.
        AppFactory.instance().logOut(new MapScriptable());
        assertTrue(news.isFinishing());
    }

    static FavoriteInfo await(AtomicReference<Object[]> result) throws InterruptedException {
        CloudStoreRule.await(() -> result.get() != null);
        assertTrue((Boolean) result.get()[1]);
        return (FavoriteInfo) result.get()[0];
    }

    static NewsTaskService.OnFavoriteInfoResult into(AtomicReference<Object[]> result) {
        // Clearing first keeps await from reading the previous call's result.
        result.set(null);
        // The callback stores {info, ok}: index 0 is the FavoriteInfo and index 1 is the success
        // flag.
        return (info, ok) -> result.set(new Object[]{info, ok});
    }

    @Test
    public void aNewsItemIsFavouritedReadAndCancelledOnTheStore() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        NewsTaskService.getCollectionInfo("n7", into(result));
        assertFalse(await(result).isFavorite());

        NewsTaskService.doCollect("n7", "https://news.example/n7", "d7", "标题", "内容", into(result));
        // The favourite id returned by collecting is the one the later read must report.
        long favId = await(result).getFavId();
        NewsTaskService.getCollectionInfo("n7", into(result));
        FavoriteInfo info = await(result);
        assertTrue(info.isFavorite());
        assertEquals(favId, info.getFavId());

        NewsTaskService.cancelCollect(favId, into(result));
        await(result);
        NewsTaskService.getCollectionInfo("n7", into(result));
        assertFalse(await(result).isFavorite());
        // an unknown favourite can't be cancelled
        NewsTaskService.cancelCollect(favId, into(result));
        // await is not used here because it asserts success; this cancel is expected to report
        // failure.
        CloudStoreRule.await(() -> result.get() != null);
        assertFalse((Boolean) result.get()[1]);
    }
}
