/*
 * Robolectric tests of the "my collections" list as user 4001. Paged bodies are built by the page
 * helper and served from the store. The first test checks date labels, opening a row's link
 * through a held component, loading the next page, and refreshing when a collection is added
 * elsewhere. The second checks the empty tip and the message shown for a body that cannot be
 * parsed.
 */
package com.nd.ele.collection.view.my;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MyCollectionListFragmentTest {

    /**
     * The list path carries user id 4001, which must match the user signed in before each test.
     */
    private static final String LIST = "/v0.1/users/4001/favorites";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() {
        CertificatesSignIn.signIn("4001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Collections from..to-1 of total, each linking to the held test page; the first one collected now. */
    static String page(int total, int from, int to) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            // Only item 0 gets the current time, so it is the one labelled as today; every other
            // item gets a fixed past date, which is shown as the date. page(25, 20, 25) therefore
            // contains no "now" item.
            String time = i == 0 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()) : "2017-03-05T10:20:00";
            // The comma goes before every item except the first of the range, so the array is
            // valid JSON for any from.
            items.append(i == from ? "" : ",").append("{\"fav_id\":").append(i).append(",\"title\":\"收藏").append(i)
                    .append("\",\"update_time\":\"").append(time).append("\",\"content\":{\"text\":\"正文").append(i)
                    .append("\",\"link\":\"cmp://com.nd.test.held/item?id=").append(i).append("\"}}");
        }
        return "{\"total\":" + total + ",\"items\":[" + items + "]}";
    }

    @Test
    public void myCollectionsListLoadMoreRefreshAndOpenTheLink() throws Exception {
        // Holding the test component records the pages opened through it, so a row's link can be
        // checked without running a real target.
        HeldComponents.Recorder held = HeldComponents.hold("com.nd.test.held", null);
        cloud.store.put(LIST, page(25, 0, 20));
        cloud.store.put(LIST + "?page=1&size=20", page(25, 20, 25));
        final Activity activity = open("cmp://com.nd.hy.elearning/collection_list");
        CloudStoreRule.await(() -> texts(activity).contains("收藏0"));
        assertTrue(texts(activity).contains("我的收藏"));
        assertTrue(texts(activity).contains("今天"));
        assertTrue(texts(activity).contains("2017-03-05"));

        final RecyclerView list = activity.findViewById(R.id.rv_my_list);
        // The click target is a dedicated view inside the row, not the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_item_click).performClick();
        assertEquals("cmp://com.nd.test.held/item?id=0", held.pages.get(0));

        list.smoothScrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The adapter is expected to hold one row beyond the 25 collections once the second page
        // has loaded.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 25 + 1);

        // a collection saved elsewhere refreshes the list
        cloud.store.put(LIST, page(1, 0, 1));
        // The stored list is first cut to one collection, so a refresh can be told apart from the
        // earlier 26 rows.
        TextCollection text = new TextCollection();
        text.setTitle("文本");
        assertTrue(EleCollectionUitl.addTextCollection(activity, text).isSuccess());
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 1 + 1);
    }

    @Test
    public void noCollectionsShowTheEmptyTipAndAFailureItsMessage() throws Exception {
        cloud.store.put(LIST, "{\"total\":0,\"items\":[]}");
        Activity activity = open("cmp://com.nd.sdp.component.e101-collection/collection_list");
        CloudStoreRule.await(() -> texts(activity).contains("暂无收藏"));

        // A body that is not JSON must end in the parse-failure message, not an empty list.
        cloud.store.put(LIST, "not json");
        Activity failed = open("cmp://com.nd.sdp.component.e101-collection/collection_list");
        CloudStoreRule.await(() -> texts(failed).contains("数据解析失败"));
    }
}
