/*
 * Robolectric tests of the "my notes" page, opened by its cmp address, with the CloudStoreRule
 * store answering the profile and notes paths. Each test signs in user 4001 first and logs out
 * afterwards, so the page loads as that user. One test covers the list's first page, the praise
 * toggle and loading the next page. The other covers the empty state and its button, which opens
 * the study component set in the component's configuration.
 */
package com.nd.ele.android.note.pages.myAndAll;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.NoteTestData;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewMyNoteFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() throws Exception {
        CertificatesSignIn.forgetLastClick();
        CertificatesSignIn.signIn("4001");
        cloud.store.put("/v1/users/me", "{\"user_id\":4001,\"display_name\":\"小红\"}");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void myNotesListsLoadsTheNextPageAndPraises() throws Exception {
        // The bare path answers the first request and the page=1&size=10 path answers the
        // load-more request; the final await expects twelve rows from the two together.
        cloud.store.put("/v1/users/me/notes", NoteTestData.page(12, 0, 10, 4001));
        cloud.store.put("/v1/users/me/notes?page=1&size=10", NoteTestData.page(12, 10, 12, 4001));
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/my_note");
        // The list and the user's name load apart.
        CloudStoreRule.await(() -> texts(activity).contains("笔记0") && texts(activity).contains("小红的笔记"));
        // The total count from the first page must appear as text, not only the rows that are
        // loaded.
        assertTrue(texts(activity).contains("12"));

        final RecyclerView list = activity.findViewById(R.id.rv);
        final TextView praise = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_note_item_praise);
        // Praising updates the row at once: the count becomes 1 and the view is selected, before
        // the praise resource exists in the store.
        praise.performClick();
        assertEquals("1", praise.getText().toString());
        assertTrue(praise.isSelected());
        CloudStoreRule.await(() -> NoteTestData.stored("/v1/notes/n0/praises"));
        // A second click undoes the praise: the label goes back to its default text and the stored
        // praise resource is expected to disappear.
        praise.performClick();
        assertEquals("赞", praise.getText().toString());
        CloudStoreRule.await(() -> !NoteTestData.stored("/v1/notes/n0/praises"));

        // Scrolling to position 9 reaches the last row of the ten-item first page; idling the main
        // looper for two seconds lets the smooth scroll finish so the page can ask for more.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void withNoNotesTheEmptyStateGoesToStudy() throws Exception {
        cloud.store.put("/v1/users/me/notes", "{\"count\":0,\"items\":[]}");
        // Setting the study jump property before opening the page lets the empty state's button
        // start the exam center instead of a default target.
        AppFactory.instance().getConfigManager().getComponentConfigBean(AppFacCfgUtil.COMPONENT_ID).getProperties()
                .put(AppFacCfgUtil.KEY_STUDY_JUMP_CMP, "cmp://com.nd.elearning.exam-center/exam_center");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/my_note");
        CloudStoreRule.await(() -> texts(activity).contains("小红还没有记过笔记，快去学习吧"));

        activity.findViewById(R.id.tv_go_study).performClick();
        // The click must start exactly the exam center container, checked by the class named in
        // the next started intent.
        assertEquals(ExamCenterContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
