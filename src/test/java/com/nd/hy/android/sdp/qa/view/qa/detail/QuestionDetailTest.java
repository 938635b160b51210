/*
 * Exercises the question detail page against the fake cloud store while signed in as user 4001.
 * question() seeds the question, and its uid decides ownership: 4001 is the signed-in asker, 5002
 * someone else. replies() seeds pages of ten replies, and openLoaded() opens the page and lets
 * both question loads settle. Tests then tap controls and check the rendered counts and what the
 * page wrote back, read through stored(). Each test covers a different part: paging, like,
 * adoption, follow, edit, confirmed delete, the reply gate, the source link and a missing
 * question.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class QuestionDetailTest {

    private static final String PAGE = "cmp://com.nd.sdp.component.ele-qa/question_detail?question_id=q1";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Signing in as 4001 before every test makes questions seeded with uid 4001 belong to the
     * current user. Owner-only controls such as edit, delete and adopt depend on that.
     */
    @Before
    public void signIn() {
        CertificatesSignIn.signIn("4001");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * more is raw JSON spliced in after user_info, so it must be empty or begin with a comma.
     */
    private void question(String id, long uid, String more) throws IOException {
        cloud.store.put("/v1/questions/" + id, "{\"question_id\":\"" + id + "\",\"uid\":" + uid + ",\"title\":\"如何备考\","
                + "\"content\":\"求方法\",\"user_info\":{\"user_id\":" + uid + ",\"uc_name\":\"提问者\"}" + more + "}");
    }

    /** Replies from..to-1 of total, by user 5002; reply 0 has 3 likes. */
    private void replies(int page, int from, int to, int total, String more) throws IOException {
        // Each page is stored under its page index with size 10. With total 12, page 0 holds
        // r0..r9 and page 1 holds r10, r11. from equal to to gives an empty items array. more is
        // spliced in after like_count, so it must be empty or begin with a comma.
        StringBuilder items = new StringBuilder();
        for (int i = from; i < to; i++) {
            items.append(i == from ? "" : ",").append("{\"reply_id\":\"r").append(i).append("\",\"question_id\":\"q1\",\"uid\":5002,")
                    .append("\"content\":\"回答").append(i).append("\",\"like_count\":").append(i == 0 ? 3 : 0).append(more)
                    .append(",\"user_info\":{\"user_id\":5002,\"uc_name\":\"韩梅梅\"}}");
        }
        cloud.store.put("/v1/questions/q1/replies?page=" + page + "&size=10", "{\"total\":" + total + ",\"items\":[" + items + "]}");
    }

    /**
     * Reads back what the page wrote to the store. A missing path raises
     * CloudHost.StatusException, which the follow and delete tests use to check for 404.
     */
    private static String stored(String path) throws IOException {
        return CloudHost.get(DataLayer.QA_HOST + path);
    }

    private static View row(Activity activity, int reply) {
        RecyclerView list = activity.findViewById(R.id.ele_qa_rv_question_detail);
        // Adapter position 0 is the question header, so reply n sits at position n + 1.
        return list.findViewHolderForAdapterPosition(reply + 1).itemView;
    }

    /** Opens the page and lets both loads of the question (at create and at resume) arrive. */
    private static QuestionDetailActivity openLoaded(final String text) throws InterruptedException {
        final QuestionDetailActivity activity = open(PAGE);
        CloudStoreRule.await(() -> texts(activity).contains(text));
        // The sleep and looper idle let the later question load arrive and be applied. Without
        // them its result could re-render rows in the middle of a check.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheQuestionAndLoadsMoreRepliesDownToNoMore() throws Exception {
        // follow_count 5 must show as "5" and reply_count 12 as "12 个回答". from is prefixed with
        // "来自：". The one attached image gives the picture adapter a single item.
        question("q1", 5002, ",\"from\":\"安全课\",\"follow_count\":5,\"reply_count\":12,"
                + "\"attach_images\":[{\"resource_path\":\"http://img.example/1.jpg\"}]");
        replies(0, 0, 10, 12, "");
        replies(1, 10, 12, 12, "");
        final QuestionDetailActivity activity = openLoaded("回答0");
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("如何备考", "求方法", "提问者", "来自：安全课", "5", "12 个回答")));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.fsgv_question_pics)).getAdapter().getItemCount());

        final RecyclerView list = activity.findViewById(R.id.ele_qa_rv_question_detail);
        list.smoothScrollToPosition(10);
        // Two seconds of looper time let the smooth scroll run to the end of the first page, which
        // must request page 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 14 rows means the header, twelve replies and one more row. Once all replies are loaded
        // the "没有更多了" text must show.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        CloudStoreRule.await(() -> texts(activity).contains("回答11"));
        assertTrue(texts(activity).contains("没有更多了"));
    }

    @Test
    public void likesAndUnlikesAReplyWithTheCountTheServiceGives() throws Exception {
        question("q1", 5002, "");
        replies(0, 0, 1, 1, "");
        // The count shown after liking comes from this stored reply (4), not from adding one on
        // the device.
        cloud.store.put("/v1/replies/r0", "{\"reply_id\":\"r0\",\"like_count\":4}");
        final QuestionDetailActivity activity = openLoaded("回答0");
        final TextView praise = row(activity, 0).findViewById(R.id.tv_praise_count);
        assertEquals("3", praise.getText().toString());

        praise.performClick();
        CloudStoreRule.await(() -> "4".equals(((TextView) row(activity, 0).findViewById(R.id.tv_praise_count)).getText().toString()));
        assertTrue(row(activity, 0).findViewById(R.id.tv_praise_count).isSelected());
        // The like is written as a JSON body under the reply's like path. Unliking overwrites it
        // with false.
        assertEquals("{\"like\":true}", stored("/v1/replies/r0/like"));

        // The stored count is reset to 3 before unliking, so the shown "3" must again come from
        // the service.
        cloud.store.put("/v1/replies/r0", "{\"reply_id\":\"r0\",\"like_count\":3}");
        row(activity, 0).findViewById(R.id.tv_praise_count).performClick();
        CloudStoreRule.await(() -> "3".equals(((TextView) row(activity, 0).findViewById(R.id.tv_praise_count)).getText().toString()));
        assertFalse(row(activity, 0).findViewById(R.id.tv_praise_count).isSelected());
        assertEquals("{\"like\":false}", stored("/v1/replies/r0/like"));
    }

    @Test
    public void theAskerAdoptsAnAnswer() throws Exception {
        question("q1", 4001, "");
        replies(0, 0, 1, 1, "");
        final QuestionDetailActivity activity = openLoaded("回答0");
        // The asker (uid 4001) sees "采纳" on another user's reply.
        assertEquals("采纳", ((TextView) row(activity, 0).findViewById(R.id.tv_adopt)).getText().toString());

        // The reply page is re-seeded as accepted before the click. The reload after accepting
        // then shows "已采纳" and the button changes to "取消采纳".
        replies(0, 0, 1, 1, ",\"accepted\":1");
        row(activity, 0).findViewById(R.id.rl_adopt).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("已采纳"));
        assertEquals("{\"accept\":true}", stored("/v1/replies/r0/accept"));
        assertEquals("取消采纳", ((TextView) row(activity, 0).findViewById(R.id.tv_adopt)).getText().toString());
    }

    @Test
    public void followsAndUnfollowsTheQuestion() throws Exception {
        question("q1", 5002, ",\"follow_count\":5");
        replies(0, 0, 0, 0, "");
        final QuestionDetailActivity activity = openLoaded("5");
        final TextView follow = activity.findViewById(R.id.tv_follow_count);

        follow.performClick();
        CloudStoreRule.await(() -> "6".equals(follow.getText().toString()));
        assertTrue(follow.isSelected());
        // stored() throws unless the follow path exists, so this bare read checks that following
        // wrote it.
        stored("/v1/questions/q1/follow");

        follow.performClick();
        CloudStoreRule.await(() -> "5".equals(follow.getText().toString()));
        assertFalse(follow.isSelected());
        try {
            stored("/v1/questions/q1/follow");
            throw new AssertionError("still followed");
        } catch (CloudHost.StatusException e) {
            assertEquals(404, e.getStatus());
        }
    }

    @Test
    public void theOwnerEditsTheQuestion() throws Exception {
        question("q1", 4001, "");
        replies(0, 0, 0, 0, "");
        QuestionDetailActivity activity = openLoaded("如何备考");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());

        activity.findViewById(R.id.iv_edit).performClick();
        // The edit icon starts the question editor. The test builds that activity from the
        // captured Intent, so the prefilled content must travel in that Intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        final CreateAskQuestionActivity editor = Robolectric.buildActivity(CreateAskQuestionActivity.class, edit).setup().get();
        assertEquals("求方法", ((EditText) editor.findViewById(R.id.ele_qa_et_content)).getText().toString());
        ((EditText) editor.findViewById(R.id.ele_qa_et_title)).setText("怎样备考");
        editor.findViewById(R.id.ele_qa_tv_submit).performClick();
        // The editor finishes only after the save. The stored question is then expected to carry
        // the new title.
        CloudStoreRule.await(editor::isFinishing);
        assertTrue(stored("/v1/questions/q1").contains("\"title\":\"怎样备考\""));
    }

    @Test
    public void theOwnerDeletesTheQuestionOnlyAfterConfirming() throws Exception {
        question("q1", 4001, "");
        replies(0, 0, 0, 0, "");
        final QuestionDetailActivity activity = openLoaded("如何备考");

        // Cancelling the confirmation must leave the page open and the question in place. Only the
        // positive button deletes it and closes the page.
        confirmDelete(activity, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        confirmDelete(activity, AlertDialog.BUTTON_POSITIVE);
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        try {
            stored("/v1/questions/q1");
            throw new AssertionError("not deleted");
        } catch (CloudHost.StatusException e) {
            assertEquals(404, e.getStatus());
        }
    }

    /**
     * The first idle commits the confirmation DialogFragment so it can be found by its tag. The
     * second lets the button's click handling run before the caller checks the result.
     */
    private static void confirmDelete(FragmentActivity activity, int button) {
        activity.findViewById(R.id.iv_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG);
        assertEquals("删除问题", ((TextView) dialog.getDialog().findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void replyOpensItsDialogUnlessTheQuestionTypeRefusesAndSendsTheAnswer() throws Exception {
        // custom_type homework makes the page ask the held "com.nd.homework" component, through
        // "homework_isUserCanRepley", whether replying is allowed.
        question("q1", 5002, ",\"custom_type\":\"homework\"");
        replies(0, 0, 0, 0, "");
        MapScriptable<String, Object> answer = new MapScriptable<>();
        answer.put("isCanReplay", false);
        // The same answer map is changed later, so the second tap sees isCanReplay true without
        // holding the component again.
        HeldComponents.hold("com.nd.homework", answer, "homework_isUserCanRepley");
        final QuestionDetailActivity activity = openLoaded("如何备考");
        View reply = activity.findViewById(R.id.ele_qa_tv_reply_question);

        reply.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // While replying is refused, no reply dialog fragment is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CreateAndEditReplyDialogFragment.TAG));

        answer.put("isCanReplay", true);
        reply.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CreateAndEditReplyDialogFragment.TAG);
        ((EditText) dialog.getDialog().findViewById(R.id.ele_qa_et_input)).setText("多做真题");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The sent reply is read back from the replies path. An IOException counts as not yet
        // written.
        CloudStoreRule.await(() -> {
            try {
                return stored("/v1/replies").contains("多做真题");
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void theSourceOpensItsCoursePageEncodingTheParameterOnce() throws Exception {
        // First source: biz_view course2_biz_view. It must open course c1 with target t1 and
        // custom_id c1, and the raw "a b" encoded once to a%20b.
        question("q1", 5002, ",\"from\":\"安全课\",\"biz_view\":\"course2_biz_view\",\"custom_id\":\"c1\",\"target_id\":\"t1\",\"biz_param\":\"a b\"");
        replies(0, 0, 0, 0, "");
        // The recorder captures each page URI opened for the course component, in order, in
        // course.pages.
        HeldComponents.Recorder course = HeldComponents.hold("com.nd.sdp.component.elearning-businesscourse", null);
        QuestionDetailActivity activity = openLoaded("来自：安全课");
        activity.findViewById(R.id.ll_resource).performClick();

        // Second source: custom_type business_course_new. course_id comes from target t2, and
        // custom_id is absent and written as the text "null". biz_param, already "a%20b", must not
        // be encoded again to a%2520b.
        question("q1", 5002, ",\"from\":\"安全课\",\"custom_type\":\"business_course_new\",\"target_id\":\"t2\",\"biz_param\":\"a%20b\"");
        activity = openLoaded("来自：安全课");
        activity.findViewById(R.id.ll_resource).performClick();
        assertEquals(java.util.Arrays.asList(
                "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=c1&target_id=t1&custom_id=c1&biz_param=a%20b",
                "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=t2&target_id=t2&custom_id=null&biz_param=a%20b"),
                course.pages);
    }

    @Test
    public void aQuestionThatIsGoneClosesTheScreen() throws Exception {
        // No question is seeded, so its load fails and the page must finish on its own.
        replies(0, 0, 0, 0, "");
        final QuestionDetailActivity activity = open(PAGE);
        CloudStoreRule.await(activity::isFinishing);
    }
}
