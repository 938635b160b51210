/*
 * Drives the version-history screen against canned server responses held in CloudStoreRule's
 * store, keyed by request path. page builds the path for one offset and versions builds a JSON
 * page of entries. The activity loads page 0 on setup, asks for the next offset when the list is
 * scrolled to its end, and asks for no more after a page shorter than the limit of 30.
 * Asynchronous loads are awaited with CloudStoreRule.await, and settle is used where the test
 * expects nothing to change.
 */
package com.nd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.CloudStoreRule;
import com.sdp.nd.social.settingui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VersionResumeActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * The offset counts pages, not items: after the first 30 rows the next request uses offset 1.
     */
    String page(int offset) {
        return "/v1/apps/" + RuntimeEnvironment.getApplication().getPackageName() + "/versions?env=release&limit=30&offset=" + offset;
    }

    /**
     * Builds entries numbered from to from+count-1, each with version name "1.i", the same
     * create_time and the description "修复 i". For example, versions(30, 2) gives 1.30 and 1.31. A
     * comma goes before every entry but the first.
     */
    static String versions(int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append(items.length() == 0 ? "" : ",").append("{\"version_name\":\"1.").append(i)
                    .append("\",\"create_time\":1700049600000,\"describe\":\"修复 ").append(i).append("\"}");
        }
        return "{\"items\":[" + items + "]}";
    }

    /**
     * Gives background work about 400 ms in twenty 20 ms steps, running pending main-looper tasks
     * after each, so that a check expecting no change has had time to fail.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHistoryPagesNearTheEndAndStopsAfterAShortPage() throws Exception {
        cloud.store.put(page(0), versions(0, 30));
        cloud.store.put(page(1), versions(30, 2));
        VersionResumeActivity activity = Robolectric.buildActivity(VersionResumeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.version_listview);
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 30);
        View first = list.getAdapter().getView(0, null, list);
        // The version cell joins the name and the formatted create_time with three spaces.
        assertEquals("1.0   2023-11-15", ((TextView) first.findViewById(R.id.tvversion_code)).getText().toString());
        assertEquals("修复 0", ((TextView) first.findViewById(R.id.tvversion_text)).getText().toString());

        list.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        CloudStoreRule.await(() -> list.getAdapter().getCount() == 32);
        // a short page was the last: no more requests
        cloud.store.put(page(2), versions(32, 1));
        list.setSelection(31);
        settle();
        assertEquals(32, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyHistoryShowsNoRows() throws Exception {
        cloud.store.put(page(0), "{\"items\":[]}");
        VersionResumeActivity activity = Robolectric.buildActivity(VersionResumeActivity.class).setup().get();
        settle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.version_listview)).getAdapter().getCount());
    }
}
