/*
 * Robolectric tests of the note list pages, run as signed-in user 4001 against CloudStoreRule
 * paths. The "my" tab lists notebooks and opens a notebook's notes. The "all" tab shows praise and
 * excerpt actions, follows praise changes made on the detail page, and switches to the hottest
 * order through the filter menu. The search page is also checked for loading a target's notes by
 * keyword. The two helpers start whatever activity a click asked for and read a view inside a list
 * row.
 */
package com.nd.ele.android.note.pages.myAndAll;

import static com.nd.ele.android.note.NoteTestData.note;
import static com.nd.ele.android.note.NoteTestData.page;
import static com.nd.ele.android.note.NoteTestData.stored;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.ele.android.note.pages.search.NoteSearchActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NoteListPagesTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Before
    public void signIn() throws Exception {
        CertificatesSignIn.signIn("4001");
        // The profile carries a real name in org_exinfo as well as a display name; the notebook
        // header is expected to use the real name.
        cloud.store.put("/v1/users/me", "{\"user_id\":4001,\"display_name\":\"小红\",\"org_exinfo\":{\"real_name\":\"王小红\"}}");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Builds and sets up the activity whose class the intent names, passing the intent through, so
     * a page started by a click can be driven like a normal activity. The intent needs a
     * component, and the caller's T must match that class, because the cast is not checked.
     */
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails with a NullPointerException if the row at that position has no bound view holder, for
     * example when it is scrolled out of view.
     */
    private static TextView rowView(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void myTabListsTheNotebooksAndANotebookItsNotes() throws Exception {
        // Notebook b1 has unit_id u1, and the page is expected to add that unit to the items path
        // it requests, so both entries must agree.
        cloud.store.put("/v1/users/me/note_books", "{\"count\":1,\"items\":[{\"id\":\"b1\",\"name\":\"第一章\",\"unit_id\":\"u1\",\"note_count\":2}]}");
        cloud.store.put("/v1/note_books/b1/items?unit_id=u1", "[{\"note\":" + note("n1", 4001, "章节笔记", "") + "}]");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/note_list?target_id=t1&course_name=课程一");
        // The notebooks and the user's name load apart.
        CloudStoreRule.await(() -> texts(activity).containsAll(
                java.util.Arrays.asList("第一章", "课程一", "我的笔记", "2条笔记", "王小红，共2条笔记")));

        // The pager's first child is the "my" tab; its list holds the notebooks.
        RecyclerView books = ((ViewGroup) activity.findViewById(R.id.vp_note_tabs)).getChildAt(0).findViewById(R.id.rv);
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity book = start(shadowOf(activity).getNextStartedActivity());
        CloudStoreRule.await(() -> texts(book).contains("章节笔记"));
        assertTrue(texts(book).contains("第一章"));
    }

    @Test
    public void allTabListsNewestOrHottestPraisesExcerptsAndAppliesTheDetailsChanges() throws Exception {
        // The default request gives two notes by user 4002, and the order_by=1 path gives a single
        // different note, so the later switch can be seen in the text.
        cloud.store.put("/v1/targets/t1/notes", page(2, 0, 2, 4002));
        cloud.store.put("/v1/targets/t1/notes?order_by=1&page=0&size=10", "{\"count\":1,\"items\":[" + note("n9", 4002, "最热的笔记", "") + "]}");
        cloud.store.put("/v1/targets/t1/note_users", "{\"user_id_list\":[\"4002\"]}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/note_list?target_id=t1");
        ((ViewPager) activity.findViewById(R.id.vp_note_tabs)).setCurrentItem(1);
        CloudStoreRule.await(() -> texts(activity).contains("笔记1"));
        final RecyclerView list = ((ViewPager) activity.findViewById(R.id.vp_note_tabs)).getChildAt(1).findViewById(R.id.rv);

        rowView(list, 0, R.id.tv_note_item_praise).performClick();
        // Only n1's excerpt is clicked, yet the check below also expects n1's praise resource to
        // be stored.
        rowView(list, 1, R.id.tv_note_item_excerpt).performClick();
        CloudStoreRule.await(() -> stored("/v1/notes/n0/praises") && stored("/v1/notes/n1/excerpts"));
        assertEquals("1", rowView(list, 1, R.id.tv_note_item_excerpt).getText().toString());
        assertTrue(stored("/v1/notes/n1/praises"));

        // The detail page loads the note by id, so n1 must be stored before its row is opened.
        cloud.store.put("/v1/notes/n1", note("n1", 4002, "笔记1", ""));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Activity detail = start(shadowOf(activity).getNextStartedActivity());
        CloudStoreRule.await(() -> detail.findViewById(R.id.sv_content).isShown());
        detail.findViewById(R.id.ll_praise).performClick();
        // Un-praising on the detail page must show in the list row left behind, which proves that
        // detail changes flow back to the list.
        CloudStoreRule.await(() -> "赞".equals(rowView(list, 1, R.id.tv_note_item_praise).getText().toString()));

        activity.findViewById(R.id.tv_filter).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's second entry picks the hottest order; the list is then replaced, so note 0
        // from the default order must be gone.
        menu.getChildAt(1).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("最热的笔记"));
        assertFalse(texts(activity).contains("笔记0"));
    }

    @Test
    public void searchFindsTheTargetsNotesByWord() throws Exception {
        // The keyword is URL-encoded as UTF-8, and the stored path must match the page's full
        // query, including order_by=0 and size=20.
        cloud.store.put("/v1/targets/t1/notes?keyword=" + URLEncoder.encode("复习", "UTF-8") + "&order_by=0&page=0&size=20",
                "{\"count\":1,\"items\":[" + note("n5", 4002, "复习要点", "") + "]}");
        // A plain activity serves only as the launcher, so the intent started by launch can be
        // read from its shadow.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteSearchActivity.launch(from, "t1", null, "v1");
        final Activity activity = start(shadowOf(from).getNextStartedActivity());
        ((TextView) activity.findViewById(R.id.et_note_search)).setText("复习");
        activity.findViewById(R.id.tv_note_search).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("复习要点"));
    }
}
