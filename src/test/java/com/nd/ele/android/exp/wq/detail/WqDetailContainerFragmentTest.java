/*
 * Robolectric test of the wrong-question detail screen, run against a seeded cloud store. It loads
 * twenty wrong questions and opens the detail activity on the last of them, with a total of
 * twenty-one. It then checks the header and answer summary and toggles the two marks. It picks a
 * reason, opens the note and swipes so that the twenty-first question is fetched. Each step waits
 * on shown text, because loads and saves finish asynchronously.
 */
package com.nd.ele.android.exp.wq.detail;

import static com.nd.ele.android.exp.wq.WqPages.PAGE_QUERY;
import static com.nd.ele.android.exp.wq.WqPages.item;
import static com.nd.ele.android.exp.wq.WqPages.page;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.WqPages;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.ele.android.exp.wq.selectreason.SelectReasonDialogFragment;
import com.nd.ele.android.measure.problem.PlayerPages;
import com.nd.ele.android.note.pages.NoteContainerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class WqDetailContainerFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TestRule close = PlayerPages.CLOSE;

    /**
     * Builds the detail record the screen fetches for one wrong question: three answers and two
     * wrong, a course source, a note and the single reason r1. The recorded answer A is flagged
     * FAILED, so the screen shows the wrong-answer line. The answer is a JSON string nested inside
     * JSON, which is why its quotes are escaped three times.
     */
    private static String detail(String id, String questionId) {
        return "{\"wrong_question_id\":\"" + id + "\",\"question_id\":\"" + questionId + "\",\"answer_times\":3,\"wrong_times\":2,"
                + "\"source\":{\"component\":\"course\",\"label\":\"安全课\"},\"note\":\"记住选乙\","
                + "\"user_tags\":[{\"user_tag_id\":\"r1\",\"value\":\"粗心\"}],"
                + "\"user_answer\":{\"subs\":[{\"answer\":\"{\\\"RESPONSE_1-1\\\":{\\\"state\\\":\\\"FAILED\\\",\\\"value\\\":[\\\"A\\\"]}}\"}]},"
                + "\"user_question_mark\":{\"question_id\":\"" + questionId + "\",\"status\":3}}";
    }

    @Test
    public void showsTheQuestionMarksItSetsReasonsOpensItsNoteAndLoadsTheNextPageOfTwentyOnSwiping() throws Exception {
        // Both w20, shown first, and w21, reached by swiping, need a detail record before the
        // screen asks for them.
        WqPages.seed(cloud.store);
        cloud.store.put("/v1/wrong_questions/w20", detail("w20", "q1"));
        cloud.store.put("/v1/wrong_questions/w21", detail("w21", "q2"));
        // The reason list holds r1, which the question already carries, and r2, which the dialog
        // step adds.
        cloud.store.put("/v1/wrong_question_reasons", "[{\"user_tag_id\":\"r1\",\"value\":\"粗心\"},{\"user_tag_id\":\"r2\",\"value\":\"审题不清\"}]");
        ArrayList<WrongQuestion> loaded = new ArrayList<>();
        // Parses each seeded JSON item into the WrongQuestion type that the launch takes.
        for (String item : WqPages.items(1, 20)) {
            loaded.add(ObjectMapperUtils.getMapperInstance().readValue(item, WrongQuestion.class));
        }
        // A bare activity stands as the launcher; PlayerPages.next then builds the activity that
        // the launch started from it.
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Index 19 of the twenty loaded items with a total of 21 should read 20/21, and it leaves
        // one question still to be fetched. The is_mastered=false filter and the update_time desc
        // sort reappear below in the next-page query.
        WqDetailContainerActivity.launch(list, loaded, 19, "", 21, new WrongQuestionConfig(0, new ArrayList<TagParam>(),
                null, null, new TagParam("is_mastered", "false"), null,
                Collections.singletonList(new SortParam("update_time", "desc")), null), null);
        final FragmentActivity activity = PlayerPages.next(list);
        // The note arrives with the detail fetch, so once it shows, the assertions below can read
        // the loaded header.
        CloudStoreRule.await(() -> texts(activity).contains("记住选乙"));
        assertTrue(texts(activity).contains("20/21"));
        assertTrue(texts(activity).contains("[课程]安全课"));
        assertTrue(texts(activity).contains("共作答 3 次，错 2 次"));
        assertTrue(texts(activity).toString().contains("回答错误\n正确答案：B"));
        assertTrue(texts(activity).contains("粗心"));

        activity.findViewById(R.id.tv_is_mark_key).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("取消关注"));
        activity.findViewById(R.id.tv_is_mastered).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("未掌握"));
        // Both flags must end up in the one stored record, so the second save must not drop the
        // first.
        String saved = CloudHost.get("/v1/wrong_questions/w20");
        assertTrue(saved, saved.contains("\"is_mark_key\":true") && saved.contains("\"is_mastered\":true"));

        activity.findViewById(R.id.rl_wrong_reason).performClick();
        // The reason dialog lives in the child manager of the container fragment in fl_container,
        // not in the activity's manager.
        final FragmentManager pages = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager();
        CloudStoreRule.await(() -> pages.findFragmentByTag(SelectReasonDialogFragment.TAG) != null);
        final DialogFragment reasons = (DialogFragment) pages.findFragmentByTag(SelectReasonDialogFragment.TAG);
        // Reasons load asynchronously, so the test waits for a checkbox before it clicks one.
        CloudStoreRule.await(() -> PlayerPages.first(reasons.getView(), CheckBox.class) != null);
        PlayerPages.click(reasons.getView(), "审题不清");
        reasons.getView().findViewById(R.id.btn_confirm).performClick();
        CloudStoreRule.await(() -> texts(activity).contains("审题不清"));
        assertTrue(CloudHost.get("/v1/wrong_questions/w20").contains("r2"));

        activity.findViewById(R.id.rl_note).performClick();
        // Robolectric does not start the note activity, so the shadow's recorded intent is
        // inspected instead. Its target_id is the question id q1, not the wrong-question id w20.
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteContainerActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("q1", note.getStringExtra("target_id"));

        // With twenty per page, page 1 of the same filter and sort holds only item 21, under a
        // total of 21.
        cloud.store.put(String.format(PAGE_QUERY, 1, "update_time%20desc", "false"), page(21, Collections.singletonList(item(21))));
        WqPages.dragInPlace((ViewPager) activity.findViewById(R.id.vp_question_detail));
        CloudStoreRule.await(() -> texts(activity).contains("21/21"));
        CloudStoreRule.await(() -> texts(activity).toString().contains("21.（单选题）二加二等于几"));
    }
}
