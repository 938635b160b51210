/*
 * Opens the business course page by its cmp URI against the fake cloud store and checks the texts
 * derived from the course JSON. It also checks that a sticky enrollment event replaces the
 * progress text. A second test shows the retry view when the course cannot be loaded. Each test
 * ends by logging the user out.
 */
package com.nd.hy.android.lesson.fragment;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.open;
import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CourseInfoFragmentTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void theBusinessCourseShowsItsProgressPassRuleRegistrationAndEnrolTip() throws Exception {
        // Signs in before the page opens, so the course loads for a known user.
        CertificatesSignIn.signIn("7001");
        // biz_view_config is JSON stored as an escaped string inside the JSON. The stipulated pass
        // rule of 8 hours with evaluate_all_pass must render as "学满8学时 + 章节测试全部合格". total_period
        // 12 must appear as "12.0".
        cloud.store.put("/v1/business_courses/b1", "{\"business_course_id\":\"b1\",\"business_type\":\"teaching_course\","
                + "\"title\":\"沟通技巧\",\"is_accessed\":false,\"video_count\":3,\"document_count\":2,"
                + "\"biz_view_config\":\"{\\\"evaluate\\\":{\\\"enabled\\\":true}}\",\"appraise_avg_star\":4.0,"
                + "\"appraise_total_number\":8,\"regist_start_time\":\"2030-01-01T09:00:00\","
                + "\"regist_end_time\":\"2030-02-01T18:00:00\",\"total_period\":12,\"progress_percent\":50,"
                + "\"pass_rule\":{\"period_rule_type\":\"$stipulated\",\"stipulated_hour\":8,\"evaluate_all_pass\":true}}");
        final Activity activity = open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=b1");
        CloudStoreRule.await(() -> texts(activity).contains("沟通技巧"));
        assertTrue(texts(activity).contains("3个视频、2个文档"));
        assertTrue(texts(activity).contains("学满8学时 + 章节测试全部合格"));
        assertTrue(texts(activity).contains("8条评价"));
        assertTrue(texts(activity).contains("报名时间"));
        // Registration start and end are shown as minute-precision times joined by " ~ ".
        assertTrue(texts(activity).contains("2030-01-01 09:00 ~ 2030-02-01 18:00"));
        assertTrue(texts(activity).contains("50%"));
        assertTrue(texts(activity).contains("已学50%/共12.0学时"));
        // is_accessed is false, so the tip for an unenrolled learner is expected.
        assertEquals("报名后才能学习", CourseInfoFragment.getUnLearnTip());

        MapScriptable<String, Object> enrollInfo = new MapScriptable<>();
        // The activity's hash code ties the enrollment info to this page, and its status tip must
        // replace the progress text.
        enrollInfo.put("KEY_ELENROLL_TARGET_HASHCODE", activity.hashCode());
        enrollInfo.put("KEY_ELENROLL_IS_SHOW_PAY_INFO", false);
        enrollInfo.put("KEY_ELENROLL_STATUS_TIP", "报名审核中");
        EventBus.postEventSticky("com.nd.hy.android.lesson.isShowPayInfo", enrollInfo);
        CloudStoreRule.await(() -> "报名审核中".equals(((TextView) activity.findViewById(R.id.tv_progress)).getText().toString()));
    }

    @Test
    public void aCourseThePlatformRefusesShowsTheRetryView() throws Exception {
        // No store entry exists for course_id=none, so the load fails and the retry view must
        // appear.
        final Activity activity = open("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=none");
        CloudStoreRule.await(() -> texts(activity).contains("重试"));
    }
}
