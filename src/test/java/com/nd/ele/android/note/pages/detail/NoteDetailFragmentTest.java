/*
 * Drives the note detail page as a signed-in user. It covers writing and saving a new note,
 * editing and deleting the user's own note, and praising, excerpting and reporting another user's
 * note. Pages open either by a cmp address or by NoteTestData.openDetail with a parsed note.
 * Service answers come from the CloudStoreRule store, which CloudHost reads back to see what was
 * written or removed. Signing out and clearing the censor setting after each test keeps the shared
 * user and configuration from carrying over.
 */
package com.nd.ele.android.note.pages.detail;

import static com.nd.ele.android.note.NoteTestData.confirm;
import static com.nd.ele.android.note.NoteTestData.note;
import static com.nd.ele.android.note.NoteTestData.noteVo;
import static com.nd.ele.android.note.NoteTestData.openDetail;
import static com.nd.ele.android.note.NoteTestData.stored;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NoteDetailFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Notes seeded with user id 4001 belong to this user and open editable; notes of 4002 open
     * read-only.
     */
    @Before
    public void signIn() {
        CertificatesSignIn.signIn("4001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
        // The censor switch lives in the shared component configuration, so it is removed after
        // every test, including the one that turns it on.
        AppFactory.instance().getConfigManager().getComponentConfigBean(AppFacCfgUtil.COMPONENT_ID).getProperties()
                .remove(AppFacCfgUtil.KEY_CENSOR_CHECK_ENABLE);
    }

    /**
     * The header's right view is the save button on an editable note and the report button on
     * another user's note.
     */
    private static TextView save(Activity activity) {
        return ((NoteSimpleHeader) activity.findViewById(R.id.header)).getRightView();
    }

    @Test
    public void aNewNoteIsSavedAndThePageCloses() throws Exception {
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/note_detail?target_id=t1&target_name=课程一");
        CloudStoreRule.await(() -> activity.findViewById(R.id.sv_content).isShown());
        EditText editor = activity.findViewById(R.id.et_note);

        // Content of spaces only counts as empty and raises the empty-content toast.
        editor.setText("  ");
        save(activity).performClick();
        assertEquals("笔记内容不能为空", ShadowToast.getTextOfLatestToast());

        // Setting 401 characters leaves exactly 400 in the editor, raises the 400-character limit
        // toast and shows the counter as 400/400.
        editor.setText(new String(new char[401]).replace('\0', '记'));
        assertEquals(400, editor.getText().length());
        assertEquals("笔记最多400字", ShadowToast.getTextOfLatestToast());
        assertEquals("400/400", ((TextView) activity.findViewById(R.id.tv_content_length)).getText().toString());

        editor.setText("第一条笔记");
        save(activity).performClick();
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new note is posted to /v1/notes with its content and target_id t1 taken from the
        // page address.
        String saved = CloudHost.get("/v1/notes");
        assertTrue(saved.contains("\"content\":\"第一条笔记\"") && saved.contains("\"target_id\":\"t1\""));
    }

    @Test
    public void theOwnerSavesOnlyAfterAChangeAndDeletesAfterConfirming() throws Exception {
        cloud.store.put("/v1/notes/n1", note("n1", 4001, "旧内容", ""));
        NoteContainerActivity activity = openDetail(noteVo(note("n1", 4001, "旧内容", "")));
        CloudStoreRule.await(() -> activity.findViewById(R.id.et_note).isEnabled());
        // The owner's page opens with save disabled and enables it once the text differs from the
        // stored content.
        assertFalse(save(activity).isEnabled());

        ((EditText) activity.findViewById(R.id.et_note)).setText("新内容");
        assertTrue(save(activity).isEnabled());
        save(activity).performClick();
        CloudStoreRule.await(activity::isFinishing);
        assertTrue(CloudHost.get("/v1/notes/n1").contains("新内容"));

        cloud.store.put("/v1/notes/n1", note("n1", 4001, "新内容", ""));
        NoteContainerActivity again = openDetail(noteVo(note("n1", 4001, "新内容", "")));
        CloudStoreRule.await(() -> again.findViewById(R.id.et_note).isEnabled());
        ((NoteSimpleHeader) again.findViewById(R.id.header)).getRightInsideView().performClick();
        // Delete is the header's right inside view. confirm clicks the negative button of
        // tag_del_dialog, which is the confirming one, and afterwards the note's path is gone from
        // the store.
        confirm(again, "tag_del_dialog");
        CloudStoreRule.await(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(stored("/v1/notes/n1"));
    }

    @Test
    public void anotherUsersNoteIsPraisedExcerptedAndReportedOnce() throws Exception {
        String json = note("n2", 4002, "别人的笔记", "");
        cloud.store.put("/v1/notes/n2", json);
        NoteContainerActivity activity = openDetail(noteVo(json));
        CloudStoreRule.await(() -> texts(activity).contains("别人的笔记"));
        assertFalse(activity.findViewById(R.id.et_note).isShown());
        TextView praise = activity.findViewById(R.id.tv_praise);

        // On another user's note the editor is hidden. The first praise click sets the count to 1
        // and selects it; the second returns to the praise label.
        activity.findViewById(R.id.ll_praise).performClick();
        CloudStoreRule.await(() -> "1".equals(praise.getText().toString()));
        assertTrue(praise.isSelected());
        activity.findViewById(R.id.ll_praise).performClick();
        CloudStoreRule.await(() -> "赞".equals(praise.getText().toString()));

        activity.findViewById(R.id.ll_excerpt).performClick();
        TextView excerpt = activity.findViewById(R.id.tv_excerpt);
        CloudStoreRule.await(() -> "1".equals(excerpt.getText().toString()));
        assertTrue(stored("/v1/notes/n2/excerpts"));
        // Excerpting writes to the excerpts path once, and a second click leaves the count at 1.
        activity.findViewById(R.id.ll_excerpt).performClick();
        assertEquals("1", excerpt.getText().toString());

        assertEquals("举报", save(activity).getText().toString());
        save(activity).performClick();
        confirm(activity, "tag_report_dialog");
        CloudStoreRule.await(() -> "已举报".equals(save(activity).getText().toString()));
        assertTrue(stored("/v1/notes/n2/reports"));
        // Once reported, the button reads 已举报 and loses its click listener, so this page cannot
        // report the note twice.
        assertFalse(save(activity).hasOnClickListeners());
    }

    @Test
    public void withCensoringOnAListedWordIsRefusedOrReplacedAfterTheDialog() throws Exception {
        AppFactory.instance().getConfigManager().getComponentConfigBean(AppFacCfgUtil.COMPONENT_ID).getProperties()
                .put(AppFacCfgUtil.KEY_CENSOR_CHECK_ENABLE, "true");
        // With censoring on, mode FORBID_PROMPT refuses the listed word with a toast and writes
        // nothing to /v1/notes.
        cloud.store.put("/v1/sensitive_words", "{\"censor_mode\":\"FORBID_PROMPT\",\"words\":[\"坏词\"]}");
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/note_detail?target_id=t1");
        CloudStoreRule.await(() -> activity.findViewById(R.id.sv_content).isShown());
        ((EditText) activity.findViewById(R.id.et_note)).setText("这是坏词");
        save(activity).performClick();
        CloudStoreRule.await(() -> "笔记中含有敏感词，请修改后再保存".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stored("/v1/notes"));

        // In mode REPLACE, save first shows a platform AlertDialog. After its positive button is
        // clicked, the note is saved with 坏词 replaced by **.
        cloud.store.put("/v1/sensitive_words", "{\"censor_mode\":\"REPLACE\",\"words\":[\"坏词\"]}");
        save(activity).performClick();
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudStoreRule.await(activity::isFinishing);
        assertTrue(CloudHost.get("/v1/notes").contains("这是**"));
    }

    @Test
    public void aDisabledNoteShowsItsEmptyState() throws Exception {
        // note_config answering viable false makes the page show the closed-feature text and keep
        // the content hidden, although note n3 is stored.
        cloud.store.put("/v1/users/me/note_config", "{\"viable\":false}");
        cloud.store.put("/v1/notes/n3", note("n3", 4002, "不可用", ""));
        final Activity activity = open("cmp://com.nd.sdp.component.ele-note/note_detail?note_id=n3");
        CloudStoreRule.await(() -> texts(activity).contains("笔记功能已关闭"));
        assertFalse(activity.findViewById(R.id.sv_content).isShown());
    }
}
