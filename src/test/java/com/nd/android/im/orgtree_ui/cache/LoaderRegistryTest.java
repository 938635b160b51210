/*
 * Tests the per-type loaders handed out by the loader registry against the fake cloud store.
 * Robolectric's controllable clock shows that cached values outlive server changes for an hour.
 * The first test reads a node's count synchronously, changes membership and resyncs, and still
 * sees the old count until the clock passes 60 minutes. The second test reads node extras
 * asynchronously. It checks that a repeat call answers from the cache without waiting, that the
 * new value is fetched an hour later, and that a non-numeric id reaches the error callback.
 */
package com.nd.android.im.orgtree_ui.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class LoaderRegistryTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void loadersServeTheCachedValueUntilItExpires() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        // The loader is chosen by its value type; the Long loader is keyed by the node id written
        // as a string.
        DataLoader<Long> amounts = LoaderRegistry.getInstance().getLoader(Long.class);
        // Node 11 starts with three members in the seeded fixture.
        assertEquals(3L, (long) amounts.loadSync("11"));

        // 李白 moves to 记者部 and the organisation syncs again: the count stays cached for an hour
        cloud.store.put("/v1/orgs/10/users", "{\"items\":[{\"user_id\":1001,\"org_id\":10,\"node_id\":11},"
                + "{\"user_id\":1002,\"org_id\":10,\"node_id\":12}]}");
        ((IOrgTagManager) Org.getIOrgManager()).reSyncAllData();
        // Right after the resync the value is still 3, so the manager's sync does not refresh this
        // cached entry.
        assertEquals(3L, (long) amounts.loadSync("11"));
        // At 59 minutes the entry still holds.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        assertEquals(3L, (long) amounts.loadSync("11"));
        // One more minute reaches the hour, and the next read fetches again: only user 1001 is
        // left in node 11, so the count is 1.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertEquals(1L, (long) amounts.loadSync("11"));
    }

    @Test
    public void nodeExtrasLoadInTheBackgroundAndComeFromTheCacheAfterwards() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        cloud.store.put("/v1/nodes/99/ext", "{\"org.es_logo_image\":\"logo-1\"}");
        DataLoader<Map> extras = LoaderRegistry.getInstance().getLoader(Map.class);
        List<Object> got = new ArrayList<>();
        // The error consumer adds the throwable to the same list, so a failure also counts as an
        // entry and fails the value check.
        extras.loadAsync("99").subscribe(map -> got.add(map.get("org.es_logo_image")), got::add);
        CloudStoreRule.await(() -> got.size() == 1);
        assertEquals("logo-1", got.get(0));

        cloud.store.put("/v1/nodes/99/ext", "{\"org.es_logo_image\":\"logo-2\"}");
        // There is no await here: the cached map is delivered during subscribe, so index 1 already
        // holds logo-1 although the store now says logo-2.
        extras.loadAsync("99").subscribe(map -> got.add(map.get("org.es_logo_image")));
        assertEquals("logo-1", got.get(1));
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        extras.loadAsync("99").subscribe(map -> got.add(map.get("org.es_logo_image")));
        CloudStoreRule.await(() -> got.size() == 3);
        assertEquals("logo-2", got.get(2));

        // a token that is no node id fails the load
        extras.loadAsync("abc").subscribe(map -> got.add(map), got::add);
        CloudStoreRule.await(() -> got.size() == 4);
        // The failure arrives through the error callback as a NumberFormatException rather than
        // being thrown from subscribe.
        assertTrue(got.get(3) instanceof NumberFormatException);
    }
}
