/*
 * Robolectric test of the PK sample page, opened by its cmp address. The PK list fragment is
 * checked for paging and for opening a PK's prepare page. Then opened() presses each test button
 * and reports the started activity, plus the hosted fragment when the intent names one.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.pk.PkPages;
import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.container.PkResponseContainerActivity;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PkSampleFragmentsTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Every sample PK ends a day ahead.
     */
    private static String pk(int i) {
        return "{\"id\":\"pk" + i + "\",\"name\":\"PK" + i + "\",\"end_time\":\"" + PkPages.iso(24 * 3600 * 1000L) + "\"}";
    }

    private static String opened(FragmentActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the class alone, or class/fragment when the intent hosts a fragment, so one
        // string checks both.
        return intent.getComponent().getClassName() + (intent.hasExtra("fragment") ? "/" + intent.getStringExtra("fragment") : "");
    }

    @Test
    public void listsTheEnabledPksNewestFirstLoadsMoreAndOpensAPkAndTheTestButtonsOpenTheirPages() throws Exception {
        List<String> first = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            first.add(pk(i));
        }
        // The first page is stored under the bare list path, with total 21 against 20 items,
        // leaving one for the next page.
        cloud.store.put("/v1/pks", "{\"total\":21,\"items\":[" + String.join(",", first) + "]}");
        // The second page's key spells out the query the list sends: enabled PKs only, offset 20,
        // limit 20, newest update first.
        cloud.store.put("/v1/pks?filter=enabled%20eq%20true&offset=20&limit=20&order=update_time%20desc",
                "{\"total\":21,\"items\":[" + pk(21) + "]}");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-exam-player/sample");
        final FragmentActivity activity = PlayerPages.next(from);
        // The list lives in its own fragment, so its texts are read from that fragment's view
        // alone.
        final View list = activity.getSupportFragmentManager().findFragmentById(R.id.fl_pk_sample_list).getView();
        CloudStoreRule.await(() -> texts(list).contains("PK1"));
        final RecyclerView rv = list.findViewById(R.id.rv_exam);
        CloudStoreRule.await(() -> {
            // Scrolling inside the wait repeats until load-more has added PK21.
            rv.scrollBy(0, 100000);
            return texts(list).contains("PK21");
        });

        rv.scrollToPosition(0);
        // After jumping to the top, the first row may not be laid out yet.
        CloudStoreRule.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // The row's rl_container is the tap target. The first row is pk1, which is passed on as
        // pk_id.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        Intent prepare = shadowOf(activity).getNextStartedActivity();
        assertEquals(PkPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("pk1", prepare.getStringExtra("pk_id"));

        assertEquals(PkPrepareActivity.class.getName(), opened(activity, R.id.btn_go_pk_prepare));
        // The answer and match buttons both open the answering container with its fragment, while
        // the challenge and records buttons use their own hosts.
        assertEquals(PkResponseContainerActivity.class.getName() + "/com.nd.ele.android.exp.pk.vp.container.PkResponseContainerFragment",
                opened(activity, R.id.btn_go_pk_answer));
        assertEquals(PkContainerActivity.class.getName() + "/com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentFragment",
                opened(activity, R.id.btn_go_pk_challenge));
        assertEquals(PkRecordsActivity.class.getName() + "/com.nd.ele.android.exp.pk.vp.records.PkRecordsFragment",
                opened(activity, R.id.btn_go_pk_records));
        assertEquals(PkResponseContainerActivity.class.getName() + "/com.nd.ele.android.exp.pk.vp.container.PkResponseContainerFragment",
                opened(activity, R.id.btn_match));
    }
}
